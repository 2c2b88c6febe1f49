/*
 * Second link of the sound chain, started by the chained timer. When its countdown ends, it plays
 * the second sound if that id is not zero. It then starts the third timer to fire 200 ms before
 * this sound ends, but no sooner than 100 ms.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class SecondSoundTimer extends CountDownTimer {
    final ChainedSoundTimer chained;

    SecondSoundTimer(ChainedSoundTimer chained, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chained = chained;
    }

    @Override
    public void onFinish() {
        if (chained.secondSound != 0) {
            MediaPlayer player = chained.activity.createSoundPlayer(chained.secondSound, false);
            int delay = player.getDuration() - 200; // start next 200ms before this one finished
            if (delay < 100) delay = 100;
            player.start();
            new ThirdSoundTimer(this, delay, delay).start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
