/*
 * Starts skdialogActivity under Robolectric with different extras and checks what it shows and
 * what result each button returns. The checks cover the title, text and colour label, the
 * background colour, the last-trick image, the player photo and the KI button's visibility. Each
 * button must set its own result code, and the photo may come from a string stored in the shared
 * preferences.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class skdialogActivityTest {

    private static skdialogActivity start(Intent intent) {
        // Every dialog started here also gets textColor "Verloren", so the colour label's text is
        // the same in all tests. putExtra returns the same intent, so the caller's extras are
        // kept.
        return Robolectric.buildActivity(skdialogActivity.class, intent.putExtra("textColor", "Verloren")).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int res(Activity a, int id) {
        // Reads the resource id the drawable was inflated from, so assertions compare R.drawable
        // ids rather than bitmaps.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int colour(Activity a) {
        // The background of the colour label is expected to be a plain ColorDrawable; any other
        // drawable fails the cast.
        return ((ColorDrawable) a.findViewById(R.id.textView_skdialog_TextColor).getBackground()).getColor();
    }

    @Test
    public void showsTheResultAndReturnsMail() {
        skdialogActivity a = start(new Intent().putExtra("title", "Spielende").putExtra("text", "Re gewinnt")
                .putExtra("red", false).putExtra("configKISpielkommentarButtonAnzeige", true)
                .putExtra("configRueckseite", 1).putExtra("spieler", 2).putExtra("DisplayFaktor", 2.0));
        assertEquals("Spielende", text(a, R.id.textView_skdialog_title));
        assertEquals("Re gewinnt", text(a, R.id.textView_skdialog_items));
        assertEquals("Verloren", text(a, R.id.textView_skdialog_TextColor));
        // With "red" false and no test-game flag, the label background is green.
        assertEquals(a.getColor(R.color.gewonnen_green), colour(a));
        // configRueckseite 1 selects the blue back for the last-trick button.
        assertEquals(R.drawable.stiche_1_blau, res(a, R.id.imageButtonLetzterStich));
        // spieler 2 picks spieler_foto2.
        assertEquals(R.drawable.spieler_foto2, res(a, R.id.imageView_skdialog_Foto));
        assertEquals(180, a.findViewById(R.id.imageView_skdialog_Foto).getLayoutParams().width);   // 100dp * 0.9 * 2
        View ki = a.findViewById(R.id.buttonKISpielkommentarButton);
        assertEquals(View.VISIBLE, ki.getVisibility());
        ki.performClick();
        // The KI button sets result 77 and finishes the dialog.
        assertEquals(77, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void extrasChooseColourBackAndPhoto() {
        skdialogActivity a = start(new Intent().putExtra("bTestspiel", true).putExtra("configRueckseite", 2));
        // bTestspiel true gives a dark-blue background.
        assertEquals(a.getColor(R.color.testspiel_darkblue), colour(a));
        // In a test game the label shows a notice, then the textColor extra in parentheses, joined
        // by the platform line separator.
        assertEquals("Wiederholung ohne Wertung!" + System.lineSeparator() + "(Verloren)", text(a, R.id.textView_skdialog_TextColor));
        assertEquals(R.drawable.stiche_1_rot, res(a, R.id.imageButtonLetzterStich));
        // Without configKISpielkommentarButtonAnzeige the KI button is GONE.
        assertEquals(View.GONE, a.findViewById(R.id.buttonKISpielkommentarButton).getVisibility());
        // Without a spieler extra the first player's photo resource is shown.
        assertEquals(R.drawable.spieler_foto1, res(a, R.id.imageView_skdialog_Foto));

        // commit writes synchronously, so the dialog started next already sees the value. The key
        // ends in 3 to match spieler 3.
        a.getSharedPreferences(MainDoppelkopfActivity.prefsName, 0).edit().putString("SpielerFotoSharedCode3",
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==").commit();
        a = start(new Intent().putExtra("spieler", 3));
        // With no "red" extra the background is red, while "red" false in the first test gave
        // green.
        assertEquals(a.getColor(R.color.verlohren_red), colour(a));
        // Without configRueckseite the plain stiche_1 image is used.
        assertEquals(R.drawable.stiche_1, res(a, R.id.imageButtonLetzterStich));
        ImageView foto = a.findViewById(R.id.imageView_skdialog_Foto);
        // A photo stored for the player replaces the resource image with a decoded bitmap.
        assertEquals(1, ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth());   // the stored 1x1 PNG
    }

    @Test
    public void lastTrickAndWeiterReturnTheirCodes() {
        skdialogActivity a = start(new Intent());
        a.findViewById(R.id.imageButtonLetzterStich).performClick();
        // Clicking the last-trick image returns result 771.
        assertEquals(771, shadowOf(a).getResultCode());
        a = start(new Intent());
        ArrayList<View> weiter = new ArrayList<>();
        // The Weiter button is found by its label, and the first match is clicked.
        a.getWindow().getDecorView().findViewsWithText(weiter, "Weiter", View.FIND_VIEWS_WITH_TEXT);
        weiter.get(0).performClick();
        // Weiter leaves result 0, the value of RESULT_CANCELED, and finishes the dialog.
        assertEquals(0, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
