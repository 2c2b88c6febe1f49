/*
 * View helpers and forwards: setPosition and setRotatedImage work on views directly, and the other
 * methods pass their work to CardUtils, helper.Tools and tools.Tools.
 */
package helpers;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.drararia.doppelkopfamstammtischlib.FotoGalerieActivity;
import util.CardUtils;

public abstract class Utils {

    /**
     * Places the view in its RelativeLayout by its top and left margins, rounded to pixels.
     */
    public static void setPosition(View view, double top, double left) {
        // Copying the current params keeps the view's width and height; e.g. top 10.6 and left 3.4
        // give margins of 11 and 3.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.setMargins((int) Math.round(left), (int) Math.round(top), 0, 0);
        view.setLayoutParams(params);
    }

    public static int cardImage(int card) {
        return CardUtils.cardImage(card);
    }

    /**
     * Shows the drawable turned clockwise by degrees.
     */
    public static void setRotatedImage(Resources resources, ImageView view, int drawableId, int degrees) {
        // The drawable is decoded into a new full bitmap on each call, and only then rotated.
        view.setImageBitmap(FotoGalerieActivity.rotateBitmap(BitmapFactory.decodeResource(resources, drawableId), degrees));
    }

    public static int visibility(boolean visible) {
        return helper.Tools.visibility(visible);
    }

    public static void log(String text) {
        tools.Tools.log(text);
    }

    public static void logError(String text) {
        tools.Tools.logError(text);
    }
}
