/*
 * Starts SpielverlaufActivity with four fixed 12-card hands and dealer 2, taps card images to swap
 * cards, and checks both the drawables on screen and the result intent. `start` turns the hands
 * into intent extras. `cardView` finds each card's ImageView from player and round. `assertShown`
 * compares every view's drawable with the "k"+card resource that the expected hand calls for.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SpielverlaufActivityTest {

    /** Four hands of 12, index 0 unused. */
    private static int[][] hands() {
        // The arrays are 5x13, so rows and columns use 1-based indices and index 0 stays unused.
        // Values wrap into 1..32; for example, player 3 in round 10 gets (24 + 9) % 32 + 1 = 2.
        int[][] h = new int[5][13];
        for (int p = 1; p <= 4; p++) for (int r = 1; r <= 12; r++) h[p][r] = ((p - 1) * 12 + r - 1) % 32 + 1;
        return h;
    }

    private static SpielverlaufActivity start(int[][] h) {
        Intent intent = new Intent().putExtra("Geber", 2);
        // Each hand is cloned, so `h` keeps the test's own expected state separate from the arrays
        // handed to the activity.
        for (int p = 1; p <= 4; p++) intent.putExtra("KartenSP" + p, h[p].clone());
        return Robolectric.buildActivity(SpielverlaufActivity.class, intent).setup().get();
    }

    private static ImageView cardView(Activity a, int p, int r) {
        // The views are numbered round by round. Player 1 in round 1 is ImageView_1, and player 4
        // in round 12 is 4*11 + 4 = ImageView_48.
        return a.findViewById(a.getResources().getIdentifier("ImageView_" + (4 * (r - 1) + p), "id", a.getPackageName()));
    }

    private static void assertShown(Activity a, int[][] h) {
        for (int p = 1; p <= 4; p++)
            for (int r = 1; r <= 12; r++)
                assertEquals(p + "/" + r, a.getResources().getIdentifier("k" + h[p][r], "drawable", a.getPackageName()), shadowOf(cardView(a, p, r).getDrawable()).getCreatedFromResId());
    }

    private static View byText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view carries the text, which fails the test
        // instead of returning null.
        return found.get(0);
    }

    @Test
    public void swapDealerAndPlay() {
        int[][] h = hands();
        SpielverlaufActivity a = start(h);
        assertShown(a, h);
        // Two taps in a row swap the two cards. The toast labels each card as player*100 + round,
        // so 1/1 becomes 101 and 4/12 becomes 412.
        cardView(a, 1, 1).performClick();
        cardView(a, 4, 12).performClick();
        assertEquals("Tausch: 101 <-> 412", ShadowToast.getTextOfLatestToast());
        int t = h[1][1]; h[1][1] = h[4][12]; h[4][12] = t;
        assertShown(a, h);
        // Choosing "Geber 3" changes the dealer, and the result intent must then report 3 instead
        // of the starting 2.
        byText(a, "Geber 3").performClick();
        byText(a, "Spielen").performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        for (int p = 1; p <= 4; p++) assertArrayEquals(h[p], result.getIntArrayExtra("KartenSP" + p));
        assertEquals(3, result.getIntExtra("Geber", 0));
    }

    @Test
    public void swapsInsideAHandAndKeepsDoubleTap() {
        int[][] h = hands();
        SpielverlaufActivity a = start(h);
        cardView(a, 2, 3).performClick();
        cardView(a, 2, 10).performClick();
        // A double tap on one card after a completed swap must leave the hands unchanged, so the
        // expected hands differ only by the 2/3 and 2/10 swap.
        cardView(a, 3, 5).performClick();
        cardView(a, 3, 5).performClick();
        int t = h[2][3]; h[2][3] = h[2][10]; h[2][10] = t;
        assertShown(a, h);
    }
}
