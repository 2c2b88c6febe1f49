/*
 * Opens SpielwahlActivity with display metrics, game flags and a list of disabled game codes. The
 * tests check which game rows are expanded, which cards are greyed out, which result code is set
 * before and after a tap, and the hint dialog that is started. A tap on an enabled card returns
 * that game's code and finishes. A tap on a disabled card shows a toast and keeps the screen open.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class SpielwahlActivityTest {

    /**
     * With no arguments the varargs give an empty array, so no game is disabled.
     */
    private static Intent intent(int... disabled) {
        return new Intent().putExtra("DisplayFaktor", 1.0).putExtra("DisplayWidth", 2000.0)
                .putExtra("DisplayHeight", 1000.0).putExtra("disabledGames", disabled);
    }

    private static SpielwahlActivity start(Intent intent) {
        return Robolectric.buildActivity(SpielwahlActivity.class, intent).setup().get();
    }

    private static int height(Activity a, int id) {
        return a.findViewById(id).getLayoutParams().height;
    }

    @Test
    public void rowsFollowFlagsAndTapReturnsTheGame() {
        SpielwahlActivity a = start(intent().putExtra("mitWenz", true).putExtra("mitFarbSolo", false)
                .putExtra("DoppelkopfHochzeitMoeglich", true));
        // Hidden rows get a layout height of 0 instead of a changed visibility, and shown rows are
        // 80.
        assertEquals(80, height(a, R.id.LinearLayout_Wenz));
        assertEquals(80, height(a, R.id.linearLayout_SoloTrumpf));
        assertEquals(80, height(a, R.id.linearLayout_Hochzeit));
        for (int id : new int[]{R.id.linearLayout_Solo, R.id.LinearLayout_Geier, R.id.linearLayout_Armut, R.id.LinearLayout_Koehler})
            assertEquals(0, height(a, id));
        assertEquals(View.GONE, a.findViewById(R.id.textView_ArmutNichtMoeglichComment).getVisibility());
        // Result code 10 is already set before any tap.
        assertEquals(10, shadowOf(a).getResultCode());
        // The result code is the game code of the tapped card, here 110.
        a.findViewById(R.id.ImageView_pal110b).performClick();
        assertEquals(110, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void disabledGameIsGreyedAndKeepsTheScreen() {
        // Games 1 and 150 are disabled, so their cards get a grey MULTIPLY filter while game 2
        // stays unfiltered.
        SpielwahlActivity a = start(intent(1, 150));
        PorterDuffColorFilter grey = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        for (int i = 0; i < 2; i++) {
            assertEquals(grey, ((ImageView) a.findViewById(R.id.ImageView_pal1)).getColorFilter());
            assertEquals(grey, ((ImageView) a.findViewById(R.id.ImageView_pal150c)).getColorFilter());
            assertNull(((ImageView) a.findViewById(R.id.ImageView_pal2)).getColorFilter());
            // A tap on any card of game 150 is refused, which the loop does twice and so produces
            // two toasts.
            a.findViewById(R.id.ImageView_pal150a).performClick();
        }
        assertFalse(a.isFinishing());
        assertEquals(10, shadowOf(a).getResultCode());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Bitte ein Spiel durch Tippen einer Karte auswählen!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ImageView_pal2).performClick();
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noSelectableGameGivesMinus10UnlessArmutNote() {
        Intent none = intent().putExtra("mitFarbSolo", false).putExtra("mitTrumpfSolo", false)
                .putExtra("mitHochzeit", true).putExtra("mitFarbWenz", true).putExtra("mitBettel", true);
        // With these flags no game is selectable, and the activity answers -10 as soon as it
        // starts.
        assertEquals(-10, shadowOf(start(none)).getResultCode());
        // putExtra changes `none` itself, so this start keeps all earlier flags plus the two Armut
        // ones. The result then stays 10, the note is shown and the Hochzeit row collapses even
        // though `mitHochzeit` is set.
        SpielwahlActivity a = start(none.putExtra("isArmutsAnnahme", true).putExtra("Pflichtspielhinweis", true));
        assertEquals(10, shadowOf(a).getResultCode());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView_ArmutNichtMoeglichComment).getVisibility());
        assertEquals(0, height(a, R.id.linearLayout_Hochzeit));
        // The hint is a Dialog_Ok started for result with request code 3000.
        ShadowActivity.IntentForResult hint = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Dialog_Ok.class.getName(), hint.intent.getComponent().getClassName());
        assertEquals("Hinweis:", hint.intent.getStringExtra("Title"));
        assertEquals(3000, hint.requestCode);
    }
}
