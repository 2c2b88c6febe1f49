/*
 * Drives FotoGalerieActivity through camera capture, rotation and saving. Native graphics mode is
 * used so that bitmaps have real dimensions that can be checked. A saved picture is found again
 * through the code stored under currentFotoCodeKey in the app's preferences, which a later launch
 * receives as selectedSpielerImage. The helpers start the activity with an empty image code, click
 * buttons by their declared onClick handler name, and read the shown bitmap as a width x height
 * string.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotoGalerieActivityTest {

    /**
     * With an empty selectedSpielerImage the activity shows its default picture spieler_foto1, as
     * the first assertion of the camera test checks.
     */
    private FotoGalerieActivity start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FotoGalerieActivity.class)
                .putExtra("SharedPreferencesName", MainDoppelkopfActivity.prefsName).putExtra("selectedSpielerImage", "");
        return Robolectric.buildActivity(FotoGalerieActivity.class, i).setup().get();
    }

    /**
     * Buttons are found by their android:onClick handler name through
     * SKOptionsActivityTest.byHandler. If no view declares that handler, performClick on the null
     * result throws a NullPointerException.
     */
    private static void click(Activity a, String handler) {
        SKOptionsActivityTest.byHandler(a.getWindow().getDecorView(), handler).performClick();
    }

    /**
     * Assumes the image view currently holds a BitmapDrawable; any other drawable fails the cast.
     */
    private static String size(FotoGalerieActivity g) {
        Bitmap b = ((BitmapDrawable) ((ImageView) g.findViewById(R.id.targetimage)).getDrawable()).getBitmap();
        return b.getWidth() + "x" + b.getHeight();
    }

    @Test
    public void cameraPictureIsScaledRotatedAndSaved() {
        FotoGalerieActivity g = start();
        assertEquals(R.drawable.spieler_foto1, shadowOf(((ImageView) g.findViewById(R.id.targetimage)).getDrawable()).getCreatedFromResId());
        click(g, "onClickFotoMachen");
        Intent camera = shadowOf(g).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 100x200 bitmap in the data extra, and the activity shows it
        // scaled by 1.5 as 150x300.
        shadowOf(g).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
        assertEquals("150x300", size(g));
        // Rotation swaps width and height, so 150x300 becomes 300x150.
        click(g, "onClickRotate");
        assertEquals("300x150", size(g));
        click(g, "onClickSave");
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        // Saving stores a code under currentFotoCodeKey. Passing that code back as
        // selectedSpielerImage must reload the rotated 300x150 picture.
        String code = SKOptionsActivityTest.prefs().getString(FotoGalerieActivity.currentFotoCodeKey, "");

        Intent again = new Intent(RuntimeEnvironment.getApplication(), FotoGalerieActivity.class)
                .putExtra("SharedPreferencesName", MainDoppelkopfActivity.prefsName).putExtra("selectedSpielerImage", code);
        assertEquals("300x150", size(Robolectric.buildActivity(FotoGalerieActivity.class, again).setup().get()));
    }

    @Test
    public void emptyViewSavesNothing() {
        FotoGalerieActivity g = start();
        // With the drawable cleared, rotate and save must not fail. The activity still finishes,
        // but with RESULT_CANCELED and no code written.
        g.targetImage.setImageDrawable(null);
        click(g, "onClickRotate");
        click(g, "onClickSave");
        assertTrue(g.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(g).getResultCode());
        assertFalse(SKOptionsActivityTest.prefs().contains(FotoGalerieActivity.currentFotoCodeKey));
    }

    @Test
    public void layoutFollowsTheDisplayShape() {
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) start().targetImage.getParent()).getOrientation());
        // setQualifiers switches the configuration to landscape, so the next start lays the
        // image's parent out horizontally instead of vertically.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) start().targetImage.getParent()).getOrientation());
    }
}
