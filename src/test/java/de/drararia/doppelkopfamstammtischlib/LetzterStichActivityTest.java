/*
 * Checks the last-trick screen. The four cards from the LS1 to LS4 extras are each drawn with a
 * tilt and placed around a centre, and they are stacked so that the leader's card is lowest. A
 * round arrow is turned according to the leader. Both the OK button and a tap on the card area
 * finish with the nextStep extra as result code. assertTurned reads Robolectric's bitmap shadows
 * to learn which resource and which rotation matrix a shown bitmap was made from.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class LetzterStichActivityTest {

    /**
     * Index i holds the view for player i + 1; the stacking check indexes this array cyclically.
     */
    private static final int[] IDS = {R.id.ImageView_LS1, R.id.ImageView_LS2, R.id.ImageView_LS3, R.id.ImageView_LS4};

    private static LetzterStichActivity start(int lastErst) {
        // nextStep 42 must come back as the result code. LastErst is the leader number the tests
        // vary from 1 to 4.
        Intent intent = new Intent().putExtra("nextStep", 42).putExtra("LastErst", lastErst).putExtra("Spieler", "Anna")
                .putExtra("LS1", 1).putExtra("LS2", 9).putExtra("LS3", 21).putExtra("LS4", 32);
        return Robolectric.buildActivity(LetzterStichActivity.class, intent).setup().get();
    }

    private static void assertTurned(ImageView v, int resId, String degrees) {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // A rotated bitmap is built from a source bitmap and a matrix. The source's resource id
        // identifies the card, and the matrix description, containing text such as rotate 93.0,
        // gives the angle.
        assertEquals(resId, shadowOf(shadowOf(b).getCreatedFromBitmap()).getCreatedFromResId());
        assertTrue(shadowOf(shadowOf(b).getCreatedFromMatrix()).getDescription().contains("rotate " + degrees));
    }

    @Test
    public void showsTheTrickAndOkReturnsNextStep() {
        LetzterStichActivity a = start(3);
        assertEquals("Letzter Stich: Anna", ((TextView) a.findViewById(R.id.textView_letzterStich_title)).getText().toString());
        int[] cards = {R.drawable.k1, R.drawable.k9, R.drawable.k21, R.drawable.k32};
        // With leader 3 the tilts are 3, 93, -4 and 87 degrees. Cards 2 and 4, at the left and
        // right, are turned about a quarter turn.
        String[] turns = {"3.0", "93.0", "-4.0", "87.0"};
        ViewGroup.MarginLayoutParams[] m = new ViewGroup.MarginLayoutParams[4];
        for (int i = 0; i < 4; i++) {
            assertTurned(a.findViewById(IDS[i]), cards[i], turns[i]);
            m[i] = (ViewGroup.MarginLayoutParams) a.findViewById(IDS[i]).getLayoutParams();
        }
        assertTrue(m[0].topMargin > m[2].topMargin);   // 1 below, 3 above, 2 left, 4 right of the centre
        assertTrue(m[3].leftMargin > m[1].leftMargin);
        ArrayList<View> ok = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertEquals(42, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void leaderStacksAtTheBottomAndTurnsTheArrow() {
        // arrow[erst] is the expected arrow angle for leader erst, and index 0 is unused. Null
        // means the arrow is shown unrotated, which happens for leader 3; leader 1 gives 180,
        // leader 2 gives 270 and leader 4 gives 90.
        String[] arrow = {null, "180.0", "270.0", null, "90.0"};
        for (int erst = 1; erst <= 4; erst++) {
            LetzterStichActivity a = start(erst);
            ViewGroup root = (ViewGroup) a.findViewById(IDS[0]).getParent();
            // For leader 2 this checks child order LS2 < LS3, LS3 < LS4 and LS4 < LS1, so later
            // children are drawn on top of the leader's card.
            for (int k = 1; k < 4; k++)   // bottom to top: erst, erst+1, ... cyclic
                assertTrue(root.indexOfChild(a.findViewById(IDS[(erst + k - 2) % 4]))
                        < root.indexOfChild(a.findViewById(IDS[(erst + k - 1) % 4])));
            ImageView pfeil = a.findViewById(R.id.imageViewPfeil);
            // The arrow must be the last child so it is drawn above every card, and it uses alpha
            // 140 out of 255.
            assertEquals(root.getChildCount() - 1, root.indexOfChild(pfeil));
            assertEquals(140, pfeil.getImageAlpha());
            if (arrow[erst] == null) assertEquals(R.drawable.pfeilrund, shadowOf(pfeil.getDrawable()).getCreatedFromResId());
            else assertTurned(pfeil, R.drawable.pfeilrund, arrow[erst]);
        }
        LetzterStichActivity a = start(1);
        ((View) a.findViewById(IDS[0]).getParent()).performClick();
        assertEquals(42, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
