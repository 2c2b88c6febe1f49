/*
 * Goes from the options through the photo gallery to the comic list and back, using helpers
 * imported from MainDoppelkopfActivityTest. The list's result code is given back to the gallery by
 * hand, and the gallery's image is then checked.
 */
package de.drararia.doppelkopfamstammtischlib;

import static de.drararia.doppelkopfamstammtischlib.MainDoppelkopfActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class Comic_AuswahlListeActivityTest {

    @Test
    public void aTappedComicBecomesThePhotoAndBackKeepsIt() {
        Intent fotoIntent = click(start(SKOptionsActivity.class, null), R.id.imageView_FotoSpieler1);
        FotoGalerieActivity foto = start(FotoGalerieActivity.class, fotoIntent);
        ImageView image = foto.findViewById(R.id.targetimage);
        // The first pass taps comic 2; the second presses Back, which returns RESULT_OK and
        // chooses no comic, so the picture stays comic2.
        for (boolean back : new boolean[] {false, true}) {
            byText(foto, "Comic").performClick();
            Intent list = shadowOf(foto).getNextStartedActivity();
            Comic_AuswahlListeActivity comics = start(Comic_AuswahlListeActivity.class, list);
            if (back) comics.onBackPressed();
            else comics.findViewById(R.id.imageView_Comic2).performClick();
            // Both the tap and Back must finish the list.
            assertTrue(comics.isFinishing());
            // Hands the list's result code to the gallery, as if the list had returned it.
            shadowOf(foto).receiveResult(list, shadowOf(comics).getResultCode(), null);
            assertEquals(R.drawable.comic2, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
