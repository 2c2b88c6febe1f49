/*
 * Third link of the sound chain. On finish it plays the third sound, read through the second
 * timer's chained reference. It then starts the fourth timer to fire 200 ms before that sound
 * ends, at least 100 ms later. A zero id stops the chain here.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class ThirdSoundTimer extends CountDownTimer {
    final SecondSoundTimer second;

    ThirdSoundTimer(SecondSoundTimer second, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.second = second;
    }

    @Override
    public void onFinish() {
        if (second.chained.thirdSound != 0) {
            MediaPlayer player = second.chained.activity.createSoundPlayer(second.chained.thirdSound, false);
            int delay = player.getDuration() - 200; // start next 200ms before this one finished
            if (delay < 100) delay = 100;
            player.start();
            new FourthSoundTimer(this, delay, delay).start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
