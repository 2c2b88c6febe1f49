/*
 * Checks the timing of the chained sounds against fake media durations. The MediaInfo provider
 * gives every sound 1500 ms, except the id3v2 file, which gets 250 ms. The create listener records
 * each player in the order it is made, and after() moves the clock forward and then checks how
 * many players exist, which sounds they play and that each one has been started. A zero in the
 * chain stops everything after it.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class ChainedSoundTimerTest {
    private static final int WAV = R.raw.s1spiele_wav, V2 = R.raw.s1spiele_id3v2, V1 = R.raw.s1spiele_id3v1;
    private final List<ShadowMediaPlayer> started = new ArrayList<>();
    private MainDoppelkopfActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainDoppelkopfActivity.class).setup().get();
        // 1500 ms applies to any source that has no MediaInfo of its own.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // a 250 ms sound: 250 - 200 is below the floor, so the next one follows after 100 ms
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + main.getPackageName() + "/" + V2),
                new ShadowMediaPlayer.MediaInfo(250, 0));
        // Players are recorded when created, so the list order is the order in which the stages
        // play.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> started.add(shadow));
    }

    private void after(long millis, int... sounds) {
        // Each call moves the clock on from the last one, so the times add up: 50, 110, 1360 and
        // so on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        assertEquals(sounds.length, started.size());
        for (int i = 0; i < sounds.length; i++) {
            assertEquals(sounds[i], started.get(i).getSourceResId());
            assertNotEquals(ShadowMediaPlayer.State.PREPARED, started.get(i).getState()); // started
        }
    }

    @Test
    public void eachStageStartsTheNext200msBeforeItsSoundEnds() {
        new ChainedSoundTimer(main, 100, 100, WAV, V2, V1, WAV).start();
        after(50);
        after(60, WAV);
        after(1250, WAV);                 // t = 1360, the second starts at 100 + 1300
        after(60, WAV, V2);
        after(100, WAV, V2, V1);          // t = 1520, third at 1400 + 100
        after(1250, WAV, V2, V1);
        after(60, WAV, V2, V1, WAV);      // t = 2830, fourth at 1500 + 1300
    }

    @Test
    public void aZeroEndsTheChain() {
        // A zero as the first sound plays nothing; a zero as the third stops the chain after two
        // sounds.
        new ChainedSoundTimer(main, 100, 100, 0, WAV, WAV, WAV).start();
        after(10000);
        new ChainedSoundTimer(main, 100, 100, WAV, V1, 0, WAV).start();
        after(10000, WAV, V1);
    }
}
