/*
 * Checks the consent flow: after reset() consent is required and ads may not be requested, and
 * either launching the main screen or calling requestConsent settles consent so ads may be
 * requested. Each test calls reset() before asserting, so a consent granted by an earlier step or
 * test does not carry over.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    @Test
    public void launcherAsksConsentThroughTheFormAndThenShowsAds() {
        ConsentManager consent = ConsentManager.getInstance(RuntimeEnvironment.getApplication());
        consent.reset();
        // These two asserts pin the state reset() must leave behind before the launcher runs.
        assertTrue(consent.isConsentRequired());
        assertFalse(consent.canRequestAds());
        // setup() drives the launcher through create, start and resume. By the time it returns,
        // consent is no longer required and the ad strip linearLayout_Werbung is visible.
        Activity main = Robolectric.buildActivity(MainDoppelkopfActivity.class).setup().get();
        assertFalse(consent.isConsentRequired());
        assertTrue(consent.canRequestAds());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout_Werbung).getVisibility());
    }

    @Test
    public void listenersAreCalledWhetherConsentIsRequiredOrNot() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager consent = ConsentManager.getInstance(a);
        List<Object> heard = new ArrayList<>();
        consent.reset();
        // Both calls reach the listener, the second after consent is already settled, so two
        // entries are recorded and the first one is null.
        consent.requestConsent(a, heard::add);
        consent.requestConsent(a, heard::add);
        assertEquals(2, heard.size());
        assertNull(heard.get(0));
        assertTrue(consent.canRequestAds());
        // showPrivacyOptions reports through the same listener, raising the count to three.
        consent.showPrivacyOptions(a, heard::add);
        assertEquals(3, heard.size());
        // A second reset() after consent was granted must bring back the required state.
        consent.reset();
        assertTrue(consent.isConsentRequired());
        assertFalse(consent.canRequestAds());
    }
}
