/*
 * Drives SpielverlaufActivity_Blattdarstellung through Robolectric with fixed hands, start hands,
 * names and settings, and reads back titles, point columns, card and arrow drawables,
 * visibilities, saved preferences and result codes. `start` builds the intent for each scenario
 * from a few parameters. Small lookup helpers resolve views by resource name. The tests cover the
 * history view and the start-hand view, which a button toggles between, plus 10-card hands, the
 * background choice and marking a card as wrong. Marking is only possible with the KI button
 * enabled.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
public class SpielverlaufActivity_BlattdarstellungTest {

    // Dealer 4: player 1 leads trick 1 (9, 10, 5, 11: 27 points, won by 2), player 2 leads trick 2
    // (1, 21, 2, 27: 28 points, won by 3); later columns are not played yet.
    private static final int[][] HANDS = {{},
            {0, 9, 1, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22},
            {0, 10, 21, 23, 24, 25, 26, 28, 29, 30, 31, 32, 3},
            {0, 5, 2, 4, 6, 7, 8, 3, 3, 3, 3, 3, 3},
            {0, 11, 27, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}};

    /**
     * `cards` sets the hand size, `mainPlayer` the HauptSpieler seat, and `ki` whether the KI
     * comment button is shown. `extra` and `value` add one more int setting per scenario.
     * `Hoechster` names the winner of each trick: index 1 is player 2 and index 2 is player 3,
     * matching the two played tricks.
     */
    private static SpielverlaufActivity_Blattdarstellung start(int cards, int mainPlayer, boolean ki, String extra, int value) {
        Intent i = new Intent().putExtra("DisplayFaktor", 1.0).putExtra("configSharedPreferenceName", "testPrefs")
                .putExtra("configKISpielkommentarButtonAnzeige", ki).putExtra("SpielName", "Normal")
                .putExtra("HandAnsageZusatz", "Re").putExtra("spielerNamen", new String[]{"", "Anna", "Ben", "Cem", "Dora"})
                .putExtra("configAnzKartenGesamtInHand", cards).putExtra("Geber", 4).putExtra("HauptSpieler", mainPlayer)
                .putExtra("Hoechster", new int[]{0, 2, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}).putExtra(extra, value);
        for (int p = 1; p <= 4; p++) {
            int[] start = new int[13];
            // Start hands cycle through eight values per player. For example, player 2 in column
            // 10 gets 8 + 9 % 8 + 1 = 10, which the start-hand view shows as k10 on ImageView_210.
            for (int j = 1; j <= 12; j++) start[j] = (p - 1) * 8 + (j - 1) % 8 + 1;
            // Cloning keeps HANDS unchanged, so the result intent can be compared with it later.
            i.putExtra("KartenSP" + p, HANDS[p].clone()).putExtra("Karten_StartBlattSP" + p, start);
        }
        return Robolectric.buildActivity(SpielverlaufActivity_Blattdarstellung.class, i).setup().get();
    }

    private static View view(Activity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    private static int res(Activity a, String name) {
        // The resource id a drawable was loaded from, so expectations can be written as R.drawable
        // constants.
        return shadowOf(((ImageView) view(a, name)).getDrawable()).getCreatedFromResId();
    }

    private static void visibility(Activity a, int expected, String... names) {
        // The view name is the assertion message, so a failure points at the exact view.
        for (String n : names) assertEquals(n, expected, view(a, n).getVisibility());
    }

    private static void wrongCard(int player, int number) {
        // These are static fields on the activity; 0/0 means no card is marked as wrong.
        assertEquals(player, SpielverlaufActivity_Blattdarstellung.wrongCardPlayer);
        assertEquals(number, SpielverlaufActivity_Blattdarstellung.wrongCardNumber);
    }

    @Test
    public void showsHistoryAndStartHandAndPlays() {
        SpielverlaufActivity_Blattdarstellung a = start(12, 2, false, "", 0);
        // The title joins the main player's name from `spielerNamen` with the game name and the
        // HandAnsageZusatz.
        assertEquals("Spielverlauf: Ben: Normal Re", text(a, "textView_Title"));
        assertEquals("Stich/Farbe:\nPunkte:\nSpieler:\nGegner:", text(a, "textView_Punkte"));
        // Player 2 is the main player and won trick 1, so its 27 points go to Spieler and Gegner
        // stays 0. Trick 2 went to player 3, so Gegner becomes 28 while the Spieler total stays
        // 27.
        assertEquals("1: Eichel\n27\n27\n0", text(a, "textView_Punkte1"));
        assertEquals("2: Herz\n28\n27\n28", text(a, "textView_Punkte2"));
        assertEquals("", text(a, "textView_Punkte3"));
        assertEquals(R.drawable.pfeil100_nt1, res(a, "ImageView_100P"));
        assertEquals(R.drawable.pfeil100_0, res(a, "ImageView_200P"));
        assertEquals(R.drawable.pfeil100_nt1, res(a, "ImageView_201P"));
        assertEquals(R.drawable.pfeil100_nt0, res(a, "ImageView_312P"));
        // Player 2's second card is HANDS[2][2] = 21.
        assertEquals(R.drawable.k21, res(a, "ImageView_202"));
        // Only the two played columns are shown. The KI mail button is gone because `ki` is false.
        visibility(a, View.VISIBLE, "ImageView_102", "ImageView_402");
        visibility(a, View.GONE, "ImageView_102P", "ImageView_103", "ImageView_311", "ImageView_412", "buttonKIMail");

        // The start-hand view changes the title and the button label, empties the point columns
        // and shows all 12 columns.
        a.findViewById(R.id.buttonStartblatt).performClick();
        assertEquals("Startkarten: Ben: Normal Re", text(a, "textView_Title"));
        assertEquals("Verlauf", text(a, "textView_buttonStartblatt"));
        assertEquals("", text(a, "textView_Punkte1"));
        assertEquals(R.drawable.k10, res(a, "ImageView_210"));
        visibility(a, View.VISIBLE, "ImageView_103", "ImageView_311", "ImageView_412");
        visibility(a, View.GONE, "ImageView_100P");
        // Tapping the label switches back to the history view, which hides the unplayed column 3
        // again.
        a.findViewById(R.id.textView_buttonStartblatt).performClick();
        visibility(a, View.GONE, "ImageView_103");

        view(a, "ImageView_101").performClick();   // no selection without the KI button
        wrongCard(0, 0);
        ArrayList<View> spielen = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(spielen, "Spielen", View.FIND_VIEWS_WITH_TEXT);
        spielen.get(0).performClick();
        // RESULT_FIRST_USER (1) comes with the hands unchanged and dealer 4.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        for (int p = 1; p <= 4; p++) assertArrayEquals(HANDS[p], result.getIntArrayExtra("KartenSP" + p));
        assertEquals(4, result.getIntExtra("Geber", 0));
    }

    @Test
    public void pointsPerSeatUseTheSuitLabelOfTheSheet() {
        // With HauptSpieler 0 the header lists Anna alone and the other three together. With
        // configBlatt 1, trick 1 is labelled Kreuz instead of Eichel. The points are kept per
        // seat: Ben has 27 after trick 1, then Cem adds 28 after trick 2.
        SpielverlaufActivity_Blattdarstellung a = start(12, 0, false, "configBlatt", 1);
        assertEquals("Stich/Farbe:\nPunkte:\nAnna:\nBen, Cem, Dora:", text(a, "textView_Punkte"));
        assertEquals("1: Kreuz\n27\n0\n27, 0, 0", text(a, "textView_Punkte1"));
        assertEquals("2: Herz\n28\n0\n27, 28, 0", text(a, "textView_Punkte2"));
    }

    @Test
    public void tenCardHandsHideColumns11And12() {
        SpielverlaufActivity_Blattdarstellung a = start(10, 2, false, "", 0);
        // Columns 11 and 12 become INVISIBLE rather than GONE, and the arrow drawable that sat on
        // column 12 with 12 cards moves to column 10.
        visibility(a, View.INVISIBLE, "ImageView_111", "ImageView_412", "ImageView_211P", "textView_Punkte12");
        assertEquals(R.drawable.pfeil100_nt0, res(a, "ImageView_310P"));
        a.findViewById(R.id.buttonStartblatt).performClick();
        // In the start-hand view the last card column, 10, is shown while column 11 stays
        // invisible.
        visibility(a, View.VISIBLE, "ImageView_410");
        visibility(a, View.INVISIBLE, "ImageView_111");
    }

    @Test
    public void backgroundsAreShownAndSaved() {
        // A stored background index of 1 selects the notizblock_holz image at start.
        SpielverlaufActivity_Blattdarstellung a = start(12, 2, false, "config_Spielverlauf_BG", 1);
        View main = a.findViewById(R.id.linearLayout_Main);
        assertEquals(R.drawable.notizblock_holz, shadowOf(main.getBackground()).getCreatedFromResId());
        int[] buttons = {R.id.buttonGruen, R.id.buttonHolz, R.id.buttonHolzEdel};
        int[] images = {R.drawable.hintergrund_gruen_licht, R.drawable.notizblock_holz, R.drawable.wide_holz};
        for (int k = 0; k < 3; k++) {
            a.findViewById(buttons[k]).performClick();
            assertEquals(images[k], shadowOf(main.getBackground()).getCreatedFromResId());
            // Each button saves its index 0..2 under the preference name passed in the intent; -1
            // would mean nothing was saved.
            assertEquals(k, a.getSharedPreferences("testPrefs", 0).getInt("config_Spielverlauf_BG", -1));
        }
    }

    @Test
    public void cardTapMarksTheWrongCardAndButtonsClose() {
        // The KI button is enabled here, which makes cards selectable.
        SpielverlaufActivity_Blattdarstellung a = start(12, 2, true, "", 0);
        ImageView c203 = (ImageView) view(a, "ImageView_203"), c401 = (ImageView) view(a, "ImageView_401");
        c203.performClick();
        wrongCard(2, 3);
        assertNotNull(c203.getColorFilter());
        // Tapping another card moves the mark and clears the color filter on the first card.
        c401.performClick();
        wrongCard(4, 1);
        assertNull(c203.getColorFilter());
        assertNotNull(c401.getColorFilter());
        // Tapping the marked card again clears the mark and resets the wrong card to 0/0.
        c401.performClick();
        wrongCard(0, 0);
        assertNull(c401.getColorFilter());
        // The KI mail button ends with result code 1000.
        a.findViewById(R.id.buttonKIMail).performClick();
        assertEquals(1000, shadowOf(a).getResultCode());
        // A fresh activity without the KI button checks that Zurueck cancels and finishes.
        a = start(12, 2, false, "", 0);
        a.findViewById(R.id.buttonZurueck).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals(true, a.isFinishing());
    }
}
