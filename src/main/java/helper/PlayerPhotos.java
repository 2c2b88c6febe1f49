package helper;

import android.content.Context;
import android.widget.ImageView;

import de.drararia.doppelkopfamstammtischlib.MainDoppelkopfActivity;
import tools.FotoLoader;

public abstract class PlayerPhotos {

    /**
     * Shows player n's photo as the options stored it, or the player's default picture.
     */
    public static void setPlayerPhoto(ImageView view, int player) {
        String code = view.getContext().getSharedPreferences(MainDoppelkopfActivity.prefsName, Context.MODE_PRIVATE)
                .getString("SpielerFotoSharedCode" + player, "");
        if (code.equals("")) {
            FotoLoader.setDefault(view, player);
        } else {
            FotoLoader.setFromCode(view, code);
        }
    }
}
