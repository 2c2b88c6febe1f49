/*
 * Checks that site2Activity's text-labelled buttons work when driven under Robolectric. Each jump
 * button must move focus to its section view, and the close button must finish the activity. The
 * static click helper is also used by sktestpageActivityTest.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class site2ActivityTest {

    /** Clicks the clickable view showing exactly this text (the layouts give these buttons no id). */
    static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on any label that contains the text. The
        // loop below therefore keeps only a clickable view whose label equals the text exactly, so
        // "Spiele" would skip a hypothetical "Spielen" button.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (v.isClickable() && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        // Reached only when no clickable view has exactly this label, so the test fails and names
        // the missing button.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void jumpButtonsFocusTheirSectionsAndPageButtonCloses() {
        site2Activity a = Robolectric.buildActivity(site2Activity.class).setup().get();
        click(a, "Punkte");
        assertTrue(a.findViewById(R.id.TextView_Bezahlung).isFocused());
        click(a, "Spielablauf");
        assertTrue(a.findViewById(R.id.TextView_Ablauf).isFocused());
        click(a, "Spiele");
        assertTrue(a.findViewById(R.id.TextView_Spiele).isFocused());
        // The activity must not be finishing yet, which proves the finishing state below comes
        // from the close click.
        assertFalse(a.isFinishing());
        click(a, "Schließen");
        assertTrue(a.isFinishing());
    }
}
