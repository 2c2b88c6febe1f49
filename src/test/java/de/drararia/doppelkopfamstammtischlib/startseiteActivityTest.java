/*
 * Checks that the start page opens the subscription/ad dialog as soon as it is created and stays
 * open until the dialog answers. The helpers start, assertStarts and byText come from
 * MainDoppelkopfActivityTest.
 */
package de.drararia.doppelkopfamstammtischlib;

import static de.drararia.doppelkopfamstammtischlib.MainDoppelkopfActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class startseiteActivityTest {

    @Test
    public void startPageOpensTheDialogAndClosesOnItsAnswer() {
        startseiteActivity page = start(startseiteActivity.class, null);
        Intent dialogIntent = shadowOf(page).getNextStartedActivity();
        assertStarts(StartSeite_AboWerbungDialog_Activity.class, dialogIntent);
        assertFalse(page.isFinishing());
        Activity dialog = start(StartSeite_AboWerbungDialog_Activity.class, dialogIntent);
        byText(dialog, "Mit Werbung weiter").performClick();
        // Whatever code the dialog set is handed to the page, which finishes on receiving it.
        shadowOf(page).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), null);
        assertTrue(page.isFinishing());
    }
}
