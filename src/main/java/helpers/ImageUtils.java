/*
 * Shows a player's default picture, players 1 to 4, through FotoLoader.
 */
package helpers;

import android.widget.ImageView;

import tools.FotoLoader;

public abstract class ImageUtils {

    public static void setDefaultImage(ImageView view, int player) {
        FotoLoader.setDefault(view, player);
    }
}
