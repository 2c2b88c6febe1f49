/*
 * Goes from the main screen's play button into SpielwahlActivity with the Pflichtspielhinweis
 * extra set, and captures the Dialog_Ok intent that activity starts. It then checks the dialog's
 * title, its text and the result code of each button. The same intent is reused with a Button2Text
 * extra so that the second button appears.
 */
package de.drararia.doppelkopfamstammtischlib;

import static de.drararia.doppelkopfamstammtischlib.MainDoppelkopfActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class Dialog_OkTest {

    @Test
    public void mandatoryHintDialogButtonsReturnOneAndTwo() {
        // The play button's intent is reused as the base, so SpielwahlActivity gets the extras the
        // main screen puts there.
        Intent spiel = click(start(MainDoppelkopfActivity.class, null), R.id.button_Spielen);
        SpielwahlActivity wahl = start(SpielwahlActivity.class, spiel.putExtra("Pflichtspielhinweis", true));
        Intent ok = shadowOf(wahl).getNextStartedActivity();
        Dialog_Ok dialog = start(Dialog_Ok.class, ok);
        assertEquals("Hinweis:", text(dialog, R.id.textView_DialogTitle));
        assertEquals(ok.getStringExtra("Text"), text(dialog, R.id.textView_DialogText));
        // Without Button2Text only the first button shows, and it finishes with result 1.
        assertEquals(View.GONE, dialog.findViewById(R.id.button_Dialog2).getVisibility());
        dialog.findViewById(R.id.button_Dialog1).performClick();
        assertEquals(1, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
        // putExtra changes ok in place, so the second dialog sees the original extras plus
        // Button2Text, and its second button returns 2.
        dialog = start(Dialog_Ok.class, ok.putExtra("Button2Text", "Nein"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_Dialog2).getVisibility());
        dialog.findViewById(R.id.button_Dialog2).performClick();
        assertEquals(2, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }
}
