/*
 * Exercises the main launcher screen. It checks which activities the buttons start and with which
 * extras, how the screen reacts to result codes sent back to it, the rotating affiliate banner
 * shown after consent, and the spoken announcement of a chosen game. Preferences are committed
 * before the screen is built, so the values are in place when it reads them. Its static helpers
 * are imported by Dialog_OkTest, so changing their signatures affects that class too.
 */
package de.drararia.doppelkopfamstammtischlib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class MainDoppelkopfActivityTest {

    /**
     * Opens the app's own preference file in mode 0, which is MODE_PRIVATE.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainDoppelkopfActivity.prefsName, 0);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Returns the intent the click started, or null if it started nothing. Each call takes that
     * intent off Robolectric's queue of started activities.
     */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns the first view whose text matches; throws IndexOutOfBoundsException if none does.
     */
    static View byText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares the class name of the intent's explicit component, so an intent without a component
     * fails with a NullPointerException.
     */
    static void assertStarts(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw640dp")
    public void menuButtonsStartTheirScreensWithTheirExtras() {
        prefs().edit().putBoolean("configWenz", true).putBoolean("configGeier", false)
                .putString("configTarifEinheit", "€").commit();
        MainDoppelkopfActivity main = start(MainDoppelkopfActivity.class, null);
        Intent spiel = click(main, R.id.button_Spielen);
        assertStarts(SpielwahlActivity.class, spiel);
        assertEquals(2.0, spiel.getDoubleExtra("DisplayFaktor", 0), 1e-9);
        assertTrue(spiel.getDoubleExtra("DisplayHeight", 0) > 0);
        assertTrue(spiel.getBooleanExtra("mitWenz", false));
        assertFalse(spiel.getBooleanExtra("mitGeier", true));
        // disabledGames is present but empty with these settings.
        assertEquals(0, spiel.getIntArrayExtra("disabledGames").length);
        assertStarts(SKOptionsActivity.class, click(main, R.id.button_Einstellungen));
        Intent stat = click(main, R.id.button_Statistik);
        assertStarts(showroomActivity.class, stat);
        assertEquals("€", stat.getStringExtra("configTarifEinheit"));
        assertStarts(site2Activity.class, click(main, R.id.button_Hilfe));
        Intent test = click(main, R.id.button_Testseite);
        assertStarts(sktestpageActivity.class, test);
        assertTrue(test.getStringExtra("sysInfo").contains("Android"));
    }

    @Test
    public void statisticsResetClearsWhatTheStatisticsShow() {
        prefs().edit().putInt("STATISTIKGewonnenSolo", 3).putInt("STATISTIKVerlohrenSolo", 2)
                .putInt("STATISTIKAnzSpiele", 5).putString("STATISTIKBestSpiel_SpielName", "Solo").commit();
        MainDoppelkopfActivity main = start(MainDoppelkopfActivity.class, null);
        Intent stat = click(main, R.id.button_Statistik);
        showroomActivity show = start(showroomActivity.class, stat);
        assertEquals("Farben Solo: 3/5", text(show, R.id.textView_S));
        byText(show, "Statistik zurücksetzen").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(main).receiveResult(stat, shadowOf(show).getResultCode(), null);
        show = start(showroomActivity.class, click(main, R.id.button_Statistik));
        // After the reset the counters read 0/0 and 0, while the best game's name Solo is still
        // shown.
        assertEquals("Farben Solo: 0/0", text(show, R.id.textView_S));
        assertEquals("0", text(show, R.id.textViewAnzahlEigeneSpiele));
        assertEquals("Solo", text(show, R.id.textViewBestSpiel));
    }

    @Test
    public void consentFillsBannerAndShopWhoseClicksOpenTheirOwnRowsLinks() {
        // Resetting consent makes the launch go through the consent form, which leads to the ad
        // strip being shown.
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        ActivityController<MainDoppelkopfActivity> launcher = Robolectric.buildActivity(MainDoppelkopfActivity.class).setup();
        MainDoppelkopfActivity main = launcher.get();
        // AffiliateListeCSV rows are pipe-separated. As read below, field 10 is the banner text,
        // field 9 the shop text, field 4 the shop button's link and field 5 the banner's link; row
        // 1 is shown first.
        String[] row = main.getResources().getStringArray(R.array.AffiliateListeCSV)[1].split("\\|");
        String[] next = main.getResources().getStringArray(R.array.AffiliateListeCSV)[2].split("\\|");
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout_Werbung).getVisibility());
        assertEquals(row[10], text(main, R.id.textView_Banner));
        assertEquals(row[9], text(main, R.id.textView_Shop));
        // After 60 simulated seconds the banner shows row 2 and a banner click opens row 2's link,
        // while the shop button still opens row 1's link.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(next[10], text(main, R.id.textView_Banner));
        assertEquals(next[5], click(main, R.id.linearLayout_Banner).getDataString());
        Intent link = click(main, R.id.button_Shop);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(row[4], link.getDataString());
        // After destroy and another simulated minute, AffilBannerNr holds 2, the row shown before
        // destroy.
        launcher.destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, prefs().getInt("AffilBannerNr", 0));
    }

    @Test
    public void resultCodesRemoveBestGameOpenAdsDialogAndSendMail() {
        prefs().edit().putInt("STATISTIKAnzSpiele", 5).putString("STATISTIKBestSpiel_SpielName", "Solo").commit();
        MainDoppelkopfActivity main = start(MainDoppelkopfActivity.class, null);
        // Result code 3 from the statistics screen removes only the best-game name; the game count
        // stays 5.
        shadowOf(main).receiveResult(click(main, R.id.button_Statistik), 3, null);
        assertFalse(prefs().contains("STATISTIKBestSpiel_SpielName"));
        assertEquals(5, prefs().getInt("STATISTIKAnzSpiele", 0));
        Intent options = click(main, R.id.button_Einstellungen);
        // Code 1036 from the options screen starts StartSeite_AboWerbungDialog_Activity with
        // isEinstellungen set.
        shadowOf(main).receiveResult(options, 1036, null);
        Intent abo = shadowOf(main).getNextStartedActivity();
        assertStarts(StartSeite_AboWerbungDialog_Activity.class, abo);
        assertTrue(abo.getBooleanExtra("isEinstellungen", false));
        Activity dialog = start(StartSeite_AboWerbungDialog_Activity.class, abo);
        // The dialog's feedback mail link returns a code that makes the launcher compose a mail,
        // as do code 471 from the options screen and code 40007 from the test page.
        dialog.findViewById(R.id.text_feedbackmail).performClick();
        shadowOf(main).receiveResult(abo, shadowOf(dialog).getResultCode(), null);
        assertMail(main);
        shadowOf(main).receiveResult(options, 471, null);
        assertMail(main);
        shadowOf(main).receiveResult(click(main, R.id.button_Testseite), 40007, null);
        assertMail(main);
    }

    /**
     * Expects an ACTION_SENDTO intent to a bare mailto: address, with the current getDebugSteps()
     * text as its body.
     */
    static void assertMail(Activity main) {
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(MainDoppelkopfActivity.getDebugSteps(), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aChosenGameIsAnnouncedOnlyWithSoundOn() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player reports a 1500 ms duration. The create listener records each shadow, so the
        // list size counts the players that were built.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        prefs().edit().putBoolean("configSound", true).commit();
        MainDoppelkopfActivity main = start(MainDoppelkopfActivity.class, null);
        Intent spiel = click(main, R.id.button_Spielen);
        // Of the codes 10, -10 and 150, only one leads to a player with sound on: one player for
        // s1spiele_wav, started within 300 ms.
        for (int code : new int[] {10, -10, 150}) shadowOf(main).receiveResult(spiel, code, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, players.size());
        assertEquals(R.raw.s1spiele_wav, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // With configSound false, code 150 builds no further player.
        prefs().edit().putBoolean("configSound", false).commit();
        shadowOf(main).receiveResult(spiel, 150, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, players.size());
    }
}
