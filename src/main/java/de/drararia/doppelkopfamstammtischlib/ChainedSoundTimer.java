/*
 * Plays up to four sounds one after another once its own countdown ends, creating each player
 * through the activity's createSoundPlayer. Each finished timer starts the next one, set to fire
 * 200 ms before the current sound ends. The later timers read the sound ids through back
 * references, and a sound id of zero ends the chain at that link.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class ChainedSoundTimer extends CountDownTimer {
    final int firstSound;
    final int secondSound;
    final int thirdSound;
    final int fourthSound;
    final MainDoppelkopfActivity activity;

    ChainedSoundTimer(MainDoppelkopfActivity activity, long millisInFuture, long countDownInterval, int firstSound, int secondSound, int thirdSound, int fourthSound) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.firstSound = firstSound;
        this.secondSound = secondSound;
        this.thirdSound = thirdSound;
        this.fourthSound = fourthSound;
    }

    @Override
    public void onFinish() {
        if (firstSound != 0) {
            MediaPlayer player = activity.createSoundPlayer(firstSound, false);
            int delay = player.getDuration() - 200; // start next 200ms before first finished
            // For short sounds the floor applies. A 250 ms sound gives 50, which is raised to 100,
            // so the next sound starts only after this one has ended.
            if (delay < 100) delay = 100;
            player.start();
            new SecondSoundTimer(this, delay, delay).start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
