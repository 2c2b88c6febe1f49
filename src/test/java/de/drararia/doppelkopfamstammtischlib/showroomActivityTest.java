/*
 * Opens the statistics screen from the launcher's Statistik button, so the intent is the one the
 * launcher builds, and checks what it shows from stored preferences. That covers win/loss texts
 * and bars, the best game with its cards and amount, the unit-specific reset text, and the overlap
 * of the card row on narrow and wide screens. It also checks that each confirmation dialog returns
 * its result code only on the positive button.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class showroomActivityTest {

    /**
     * This is the preference file the launcher uses, so values written here reach the statistics
     * through its intent.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainDoppelkopfActivity.prefsName, 0);
    }

    /** Opens the statistics from the launcher's menu, with the intent it builds. */
    private showroomActivity open() {
        MainDoppelkopfActivity main = Robolectric.buildActivity(MainDoppelkopfActivity.class).setup().get();
        main.findViewById(R.id.button_Statistik).performClick();
        // The started intent is taken from the launcher, so the extras come from
        // MainDoppelkopfActivity itself.
        return Robolectric.buildActivity(showroomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(showroomActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int leftMargin(showroomActivity a, int id) {
        return ((RelativeLayout.LayoutParams) a.findViewById(id).getLayoutParams()).leftMargin;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs posted work from the dialog click before the test asserts on
        // results.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsStatisticsAndBestGameAndResetsStakes() {
        // Rufspiel 2 won and 1 lost gives "2/3" and progress 2 * 100 / 3 = 66. Wenz 0 won and 4
        // lost shows a bar at 0. Solo with no games hides its bar.
        SharedPreferences.Editor e = prefs().edit().putString("configTarifEinheit", "€")
                .putInt("STATISTIKGewonnenRufspiel", 2).putInt("STATISTIKVerlohrenRufspiel", 1)
                .putInt("STATISTIKVerlohrenWenz", 4).putInt("STATISTIKAnzSpiele", 7)
                .putString("STATISTIKBestSpiel_SpielName", "Farben Solo")
                .putString("STATISTIKBestSpiel_Datum", "01.02.2024").putInt("STATISTIKBestSpiel_Betrag", 250);
        // Eleven stored cards, K1 = 21 through K11 = 31, drawn as k21..k31. K12 stays hidden.
        for (int k = 1; k <= 11; k++) e.putInt("STATISTIKBestSpiel_K" + k, k + 20);
        // commit writes synchronously, so the values are stored before the launcher starts.
        e.commit();
        showroomActivity a = open();
        assertEquals("Mitspiel: 2/3", text(a, R.id.textView_R));
        assertEquals("Buben Solo: 0/4", text(a, R.id.textView_W));
        assertEquals("Farben Solo: 0/0", text(a, R.id.textView_S));
        ProgressBar ruf = a.findViewById(R.id.progressBarRufspiel);
        assertEquals(66, ruf.getProgress());
        assertEquals(View.VISIBLE, ruf.getVisibility());
        assertEquals(0, ((ProgressBar) a.findViewById(R.id.progressBarWenz)).getProgress());
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBarWenz).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progressBarSolo).getVisibility());
        assertEquals("7", text(a, R.id.textViewAnzahlEigeneSpiele));
        assertEquals("Farben Solo", text(a, R.id.textViewBestSpiel));
        assertEquals("01.02.2024", text(a, R.id.textViewBestDate));
        // The amount is followed by the configured unit, "€".
        assertEquals("250 €", text(a, R.id.textViewBestBetrag));
        ImageView k1 = a.findViewById(R.id.ImageViewK1), k11 = a.findViewById(R.id.ImageViewK11);
        assertEquals(R.drawable.k21, shadowOf(k1.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.k31, shadowOf(k11.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, k11.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ImageViewK12).getVisibility());
        // 320 px screen, 72 px cards: 12 half cards do not fit in 300, step (300 - 72) / 13 = 17
        assertEquals(17, leftMargin(a, R.id.ImageViewK2));
        // The step is applied per index even to hidden K12: 11 * 17 = 187.
        assertEquals(11 * 17, leftMargin(a, R.id.ImageViewK12));
        assertEquals("Spielstand aller Spieler auf 10€ (Spielgeld) zurücksetzen.", text(a, R.id.textResetSpielstand));

        // Confirming the stake reset answers 1 and closes the screen.
        a.findViewById(R.id.textResetSpielstand).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void resetDialogsReturnTheirCodeOnlyOnZuruecksetzen() {
        showroomActivity a = open();
        site2ActivityTest.click(a, "Statistik zurücksetzen");
        // The negative button leaves the screen open with result code 0.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultCode());
        site2ActivityTest.click(a, "Bestes Spiel zurücksetzen");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the best-game reset answers 3, and confirming the statistics reset answers 2.
        assertEquals(3, shadowOf(a).getResultCode());
        site2ActivityTest.click(a, "Statistik zurücksetzen");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(a).getResultCode());
    }

    @Test
    public void freshInstallInPointsOnAWideScreen() {
        RuntimeEnvironment.setQualifiers("+land");
        // Nothing is stored in this test, so all counts are zero and the unit falls back to
        // points.
        showroomActivity a = open();
        // With 0/0 the Rufspiel bar is gone, and the best game shows "..." with "0 Pkt.".
        assertEquals("Mitspiel: 0/0", text(a, R.id.textView_R));
        assertEquals(View.GONE, a.findViewById(R.id.progressBarRufspiel).getVisibility());
        assertEquals("...", text(a, R.id.textViewBestSpiel));
        assertEquals("0 Pkt.", text(a, R.id.textViewBestBetrag));
        // Without a stored best game, ten card images are shown and K11 is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ImageViewK10).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ImageViewK11).getVisibility());
        assertEquals("Spielstand aller Spieler auf 10Pkt. zurücksetzen.", text(a, R.id.textResetSpielstand));
        // 450 px free: twelve half cards (432) fit, so each card moves by half a card
        assertEquals(36, leftMargin(a, R.id.ImageViewK2));
        // Half a card per step: K12 sits at 11 * 36 = 396.
        assertEquals(11 * 36, leftMargin(a, R.id.ImageViewK12));
    }
}
