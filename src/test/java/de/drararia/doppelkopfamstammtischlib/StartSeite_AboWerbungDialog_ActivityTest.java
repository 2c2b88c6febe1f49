/*
 * Opens the subscription-or-ads dialog with no extra, with `isLoadError` or with
 * `isEinstellungen`, in portrait and in landscape. The tests check layout orientation, separators,
 * texts, the feedback mail link, whether Back closes the dialog, the result code of each choice,
 * and the view intents started by the privacy links. Clicks by label go through
 * site2ActivityTest.click.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class StartSeite_AboWerbungDialog_ActivityTest {

    /**
     * A null flag starts the activity without extras; otherwise the named boolean extra is true.
     */
    private static StartSeite_AboWerbungDialog_Activity open(String flag) {
        Intent intent = new Intent();
        if (flag != null) intent.putExtra(flag, true);
        return Robolectric.buildActivity(StartSeite_AboWerbungDialog_Activity.class, intent).setup().get();
    }

    @Test
    public void firstStartInPortraitGoesOnWithAds() {
        StartSeite_AboWerbungDialog_Activity a = open(null);
        // Portrait stacks the blocks vertically, showing trenner_quer and hiding trenner_hoch.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) a.findViewById(R.id.layout_HochQuer)).getOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.trenner_quer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.trenner_hoch).getVisibility());
        String app = a.getString(R.string.app_name);
        assertEquals("Willkommen bei " + app + "!", ((TextView) a.findViewById(R.id.text_willkommen)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.text_alternativ)).getText().toString().startsWith(app + " gibt es"));
        assertEquals(View.GONE, a.findViewById(R.id.text_feedbackmail).getVisibility());
        // On first start Back is ignored and the activity stays open.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        site2ActivityTest.click(a, "Mit Werbung weiter");
        // Continuing with ads on first start answers 10.
        assertEquals(10, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromSettingsOrAfterLoadErrorOffersFeedbackAndAnswersNine() {
        // After a load error the feedback mail link is shown, Back is still blocked and continuing
        // answers 9 instead of 10.
        StartSeite_AboWerbungDialog_Activity a = open("isLoadError");
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_feedbackmail).getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        site2ActivityTest.click(a, "Mit Werbung weiter");
        assertEquals(9, shadowOf(a).getResultCode());

        a = open("isEinstellungen");
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_feedbackmail).getVisibility());
        site2ActivityTest.click(a, "Abo wählen");
        // From settings, choosing a subscription answers 11. A later tap on the feedback mail link
        // on the same activity sets 12.
        assertEquals(11, shadowOf(a).getResultCode());
        a.findViewById(R.id.text_feedbackmail).performClick();
        assertEquals(12, shadowOf(a).getResultCode());
        // A fresh settings instance is used because only there Back closes the dialog.
        a = open("isEinstellungen");
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void landscapeSetsTheBlocksSideBySide() {
        // The qualifier applies to activities built after this call, so this test runs in
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        StartSeite_AboWerbungDialog_Activity a = open(null);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) a.findViewById(R.id.layout_HochQuer)).getOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.trenner_quer).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.trenner_hoch).getVisibility());
    }

    @Test
    public void privacyLinksOpenTheirPagesAndAnUnopenableOneIsLogged() {
        StartSeite_AboWerbungDialog_Activity a = open(null);
        String[][] links = {{"Datenschutz", "https://www.publisher.example/datenschutz-apps.html"},
                {"Datenschutz Werbedienst", "https://policies.google.com/privacy?hl=de"},
                {"Partner-Websites", "https://policies.google.com/technologies/partner-sites"}};
        for (String[] link : links) {
            site2ActivityTest.click(a, link[0]);
            // Each started intent is taken from the queue, so the next loop pass sees only its own
            // link.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(link[1], started.getDataString());
        }
        // With activity checking on, startActivity fails when nothing handles the intent. The tap
        // must then start nothing, keep the dialog open and log the exception under tag "Debug"
        // ending in "errornr 45".
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        site2ActivityTest.click(a, "Datenschutz");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Debug").stream().anyMatch(l -> l.msg.contains("ActivityNotFoundException")
                && l.msg.endsWith("errornr 45")));
    }
}
