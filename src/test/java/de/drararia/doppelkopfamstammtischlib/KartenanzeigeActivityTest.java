/*
 * Checks that KartenanzeigeActivity shows the values passed as Karte_K1 to Karte_K12 in the slots
 * ImageViewK1 to ImageViewK12, under header and footer texts. It also checks that slots without a
 * card are hidden and that its two buttons finish with different result codes.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
public class KartenanzeigeActivityTest {

    /**
     * Slot views are looked up at run time by the name ImageViewK plus the slot number, because
     * that number comes from a loop variable.
     */
    private static View view(Activity a, int k) {
        return a.findViewById(a.getResources().getIdentifier("ImageViewK" + k, "id", a.getPackageName()));
    }

    @Test
    public void showsTwelveCardsAndMailReturns71() {
        Intent intent = new Intent().putExtra("Header", "Kopf").putExtra("Footer", "Fuss")
                .putExtra("configKISpielkommentarButtonAnzeige", true);
        // Slot k gets value k + 20, so each slot expects the drawable named k followed by that
        // value. For example, slot 1 gets 21 and must show drawable k21.
        for (int k = 1; k <= 12; k++) intent.putExtra("Karte_K" + k, k + 20);
        KartenanzeigeActivity a = Robolectric.buildActivity(KartenanzeigeActivity.class, intent).setup().get();
        assertEquals("Kopf", ((TextView) a.findViewById(R.id.textViewHeader)).getText().toString());
        assertEquals("Fuss", ((TextView) a.findViewById(R.id.textViewFooter)).getText().toString());
        for (int k = 1; k <= 12; k++) {
            ImageView v = (ImageView) view(a, k);
            assertEquals(a.getResources().getIdentifier("k" + (k + 20), "drawable", a.getPackageName()), shadowOf(v.getDrawable()).getCreatedFromResId());
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        View mail = a.findViewById(R.id.buttonKISpielkommentarButton);
        assertEquals(View.VISIBLE, mail.getVisibility());
        // The comment button finishes the activity with the custom result code 71.
        mail.performClick();
        assertEquals(71, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void tenCardsHideSlots11And12AndOkCancels() {
        Intent intent = new Intent();
        // Only ten cards are passed, so slots 11 and 12 must be GONE and take no space.
        for (int k = 1; k <= 10; k++) intent.putExtra("Karte_K" + k, k);
        KartenanzeigeActivity a = Robolectric.buildActivity(KartenanzeigeActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, view(a, 10).getVisibility());
        assertEquals(View.GONE, view(a, 11).getVisibility());
        assertEquals(View.GONE, view(a, 12).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonKISpielkommentarButton).getVisibility());
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by its label text and the first match is clicked; it finishes
        // with RESULT_CANCELED.
        a.getWindow().getDecorView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
