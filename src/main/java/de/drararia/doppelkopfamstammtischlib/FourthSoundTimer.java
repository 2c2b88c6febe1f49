/*
 * Last link of the sound chain. When its countdown ends, it plays the fourth sound if that id is
 * not zero, reaching the id and the activity through the third and second timers back to the
 * chained timer. It starts no further timer.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class FourthSoundTimer extends CountDownTimer {
    final ThirdSoundTimer third;

    FourthSoundTimer(ThirdSoundTimer third, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.third = third;
    }

    @Override
    public void onFinish() {
        if (third.second.chained.fourthSound != 0) {
            MediaPlayer player = third.second.chained.activity.createSoundPlayer(third.second.chained.fourthSound, false);
            player.start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
