/*
 * Small helpers for views and cards: visibility turns a flag into VISIBLE or GONE, and the
 * remaining methods pass their work to CardUtils or tools.Tools.
 */
package helper;

import android.view.View;

import util.CardUtils;

public abstract class Tools {

    /**
     * VISIBLE when shown, GONE otherwise, so a hidden view takes no space.
     */
    public static int visibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visibility(visible));
    }

    /**
     * Plain decimal with no grouping, e.g. -5 gives "-5".
     */
    public static String formatAmount(int amount) {
        return Integer.toString(amount);
    }

    public static int getCardImageId(int card) {
        return CardUtils.cardImage(card);
    }

    public static void log(String text) {
        tools.Tools.log(text);
    }
}
