package tools;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import doppelkopf.am.stammtisch.free.R;

/**
 * Shows player photos: a stored Base64 PNG, or the plain default picture of a player.
 */
public abstract class FotoLoader {

    private static final int[] defaultImages = {R.drawable.spieler_foto1, R.drawable.spieler_foto2,
            R.drawable.spieler_foto3, R.drawable.spieler_foto4};

    public static void setFromCode(ImageView view, String code) {
        byte[] bytes = Base64.decode(code, 0);
        view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * Players are numbered 1 to 4.
     */
    public static void setDefault(ImageView view, int player) {
        view.setImageResource(defaultImages[player - 1]);
    }
}
