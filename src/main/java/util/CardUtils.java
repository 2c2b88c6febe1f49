package util;

import doppelkopf.am.stammtisch.free.R;

/**
 * The card pictures: card id 1 to 32 shows k1 to k32, and 0 (no card) shows k0. The other card
 * image helpers of the app call cardImage.
 */
public abstract class CardUtils {

    private static final int[] cardImages = {R.drawable.k0,
            R.drawable.k1, R.drawable.k2, R.drawable.k3, R.drawable.k4, R.drawable.k5, R.drawable.k6,
            R.drawable.k7, R.drawable.k8, R.drawable.k9, R.drawable.k10, R.drawable.k11, R.drawable.k12,
            R.drawable.k13, R.drawable.k14, R.drawable.k15, R.drawable.k16, R.drawable.k17, R.drawable.k18,
            R.drawable.k19, R.drawable.k20, R.drawable.k21, R.drawable.k22, R.drawable.k23, R.drawable.k24,
            R.drawable.k25, R.drawable.k26, R.drawable.k27, R.drawable.k28, R.drawable.k29, R.drawable.k30,
            R.drawable.k31, R.drawable.k32};

    public static int cardImage(int card) {
        return cardImages[card];
    }

    public static void log(String text) {
        tools.Tools.log(text);
    }
}
