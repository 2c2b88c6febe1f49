/*
 * Exercises sktestpageActivity under Robolectric through several paths. The create button starts
 * spielgeneratorActivity, and its result is fed back to the page, which toasts the chosen card or
 * the code. Further checks cover the display-size button, the three sound buttons with the stop
 * button, and the buttons that close the page with a result code. The generator is built from the
 * very intent the page started, so both sides see the same extras.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class sktestpageActivityTest {

    private static sktestpageActivity open() {
        // The sysInfo extra is shown verbatim in textViewSysInfo.
        Intent intent = new Intent().putExtra("sysInfo", "Robolectric, Android 15 (SDK 35)");
        return Robolectric.buildActivity(sktestpageActivity.class, intent).setup().get();
    }

    private static int image(spielgeneratorActivity g, int id) {
        // Returns the resource id the card image was inflated from.
        return shadowOf(((ImageView) g.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void createOpensTheGeneratorWhoseHandIsToastedBack() {
        sktestpageActivity page = open();
        assertEquals("Robolectric, Android 15 (SDK 35)",
                ((TextView) page.findViewById(R.id.textViewSysInfo)).getText().toString());
        page.findViewById(R.id.button_sktestpage_create).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        // The generator gets twelve slots, eight card numbers followed by four zeros.
        assertArrayEquals(new int[] {5, 6, 7, 8, 18, 19, 20, 21, 0, 0, 0, 0}, started.getIntArrayExtra("freieKarten"));

        spielgeneratorActivity g = Robolectric.buildActivity(spielgeneratorActivity.class, started).setup().get();
        // Creating the generator shows this toast.
        assertEquals("KURZES BLATT derzeit nicht möglich", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.k5, image(g, R.id.ImageViewK1));
        assertEquals(R.drawable.k18, image(g, R.id.ImageViewK5));
        assertEquals(R.drawable.k0, image(g, R.id.ImageViewK6)); // 19 maps to k0 in its table
        assertEquals(R.drawable.k21, image(g, R.id.ImageViewK8));
        // Zero slots show k0.
        assertEquals(R.drawable.k0, image(g, R.id.ImageViewK12));
        ImageView k1 = g.findViewById(R.id.ImageViewK1), k3 = g.findViewById(R.id.ImageViewK3);
        // K1 starts without a colour filter, and K3 starts with one.
        assertNull(k1.getColorFilter());
        assertNotNull(k3.getColorFilter());
        // Clicking K3 clears its filter and gives one to K1, so the unfiltered mark moves to the
        // clicked card.
        k3.performClick();
        assertNull(k3.getColorFilter());
        assertNotNull(k1.getColorFilter());
        // K12, a zero slot, keeps its filter.
        assertNotNull(((ImageView) g.findViewById(R.id.ImageViewK12)).getColorFilter());

        site2ActivityTest.click(g, "Spielen");
        // Spielen returns result 1.
        assertEquals(1, shadowOf(g).getResultCode());
        // Delivers the generator's result to the page as the reply to the intent it started, as if
        // the generator had returned.
        shadowOf(page).receiveResult(started, 1, shadowOf(g).getResultIntent());
        // The page reports the chosen slot: K3 is index 2, and freieKarten[2] is 7.
        assertEquals("Cards[2] 7", ShadowToast.getTextOfLatestToast());
        // Counts all toasts from both activities since the test began.
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void otherGeneratorCodesAndTheDisplayButtonToast() {
        sktestpageActivity page = open();
        page.findViewById(R.id.button_sktestpage_create).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), 5, null);
        assertTrue(ShadowToast.showedToast("spielgenerator resultCode: 5"));
        page.findViewById(R.id.button_sktestpage_1).performClick();
        Display d = page.getWindowManager().getDefaultDisplay();
        // Any other generator code, here 5 with no data, is only toasted. button_sktestpage_1
        // toasts the display width and height.
        assertEquals("width " + d.getWidth() + " height " + d.getHeight(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundButtonsPlayTheirSoundsUntilReset() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each player's shadow in creation order, so players.get(i) is the i-th sound
        // started.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        // Gives every data source a 1500 ms duration, so the players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        Field player = sktestpageActivity.class.getDeclaredField("soundPlayer");
        player.setAccessible(true);
        // soundPlayer is static, so the set call passes no instance; clearing it means no player
        // from earlier code is held when the page opens.
        player.set(null, null); // no sound played yet in this process
        sktestpageActivity page = open();
        // Stopping with no player held must not fail.
        site2ActivityTest.click(page, "Ton stoppen");
        site2ActivityTest.click(page, "Ton WAV");
        site2ActivityTest.click(page, "Ton ID3v2");
        site2ActivityTest.click(page, "Ton ID3v1");
        int[] sounds = {R.raw.s1spiele_wav, R.raw.s1spiele_id3v2, R.raw.s1spiele_id3v1};
        // Each sound button creates its own player, and starting a later sound leaves the earlier
        // players STARTED.
        for (int i = 0; i < 3; i++) {
            assertEquals(sounds[i], players.get(i).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i).getState());
        }
        site2ActivityTest.click(page, "Ton stoppen");
        // Stopping ends the most recently created player, the one soundPlayer holds.
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
    }

    @Test
    public void mailAndTestGameButtonsReturnTheirCodes() {
        sktestpageActivity page = open();
        page.findViewById(R.id.button_sktestpage_3).performClick();
        // button_sktestpage_3 returns result 3 and finishes the page.
        assertEquals(3, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        // The finishing page still handles clicks, and Mail replaces the result with 40007.
        site2ActivityTest.click(page, "Mail");
        assertEquals(40007, shadowOf(page).getResultCode());
    }
}
