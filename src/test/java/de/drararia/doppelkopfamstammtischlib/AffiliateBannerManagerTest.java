/*
 * Drives the banner manager under Robolectric and moves the main looper's clock forward, so the
 * manager's timed updates run without real waiting. JUnit makes a new instance for each test, so
 * every test gets fresh views and a fresh manager. Each test sets gameName before init, because
 * which rows appear depends on the game. The results are checked through view texts, drawables,
 * background colours and the stored row numbers.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.*;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class AffiliateBannerManagerTest {
    private final Context c = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = c.getSharedPreferences(MainDoppelkopfActivity.prefsName, 0);
    private final TextView text = new TextView(c), shopText = new TextView(c);
    private final ImageView image = new ImageView(c);
    private final LinearLayout layout = new LinearLayout(c);
    private final AffiliateBannerManager m = new AffiliateBannerManager();

    /** Christmas rows (14 Oct - 26 Dec) are shown today? */
    private static boolean christmas() {
        // As a number, e.g. 14 Oct becomes 1014 and 26 Dec becomes 1226, so one numeric range
        // covers the whole window; the result depends on the day the test runs.
        int md = Integer.parseInt(new SimpleDateFormat("MMdd").format(new Date()));
        return md >= 1014 && md <= 1226;
    }

    /**
     * The cast requires the manager to set a plain colour as the background.
     */
    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * idleFor runs every main-looper task due within the given time; idle(0) runs only those that
     * are already due.
     */
    private void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bannerRotatesTextsEvery20sAndRowsAndColoursEvery60s() {
        GameConstants.gameName = "doppelkopf";
        m.init(c, MainDoppelkopfActivity.prefsName);
        m.setBannerState(true, true, true, text, image, layout);
        // The first update is posted, so it has to run before the texts can be checked.
        idle(0);
        assertEquals("Neue Karten", text.getText().toString());
        assertEquals(c.getColor(R.color.banner_1), color(layout));
        assertEquals(R.drawable.affiliate_spiel, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The text changes every 20 s; after three texts, at 60 s, the row and the colour change
        // and row 2 is stored.
        idle(20);
        assertEquals("für die Spielrunde", text.getText().toString());
        idle(20);
        assertEquals("jetzt ansehen", text.getText().toString());
        idle(20);
        assertEquals("Blöcke", text.getText().toString());
        assertEquals(c.getColor(R.color.banner_2), color(layout));
        assertEquals(2, prefs.getInt("AffilBannerNr", 0));

        // Once stopped, two minutes pass with no change.
        m.setBannerState(false, true, true, text, image, layout);
        idle(120);
        assertEquals("Blöcke", text.getText().toString());
        m.setBannerState(true, true, true, text, image, layout);
        m.setBannerState(true, true, true, text, image, layout); // no second timer
        idle(0);
        // row 3 is for skat only; row 4 only in the Christmas weeks, else back to row 1
        assertEquals(christmas() ? "Geschenke" : "Neue Karten", text.getText().toString());
        // The colour goes by the count of banners shown, not by the row: this is the third banner.
        assertEquals(c.getColor(R.color.banner_3), color(layout));
        // Four more minutes bring four more banners.
        idle(4 * 60);
        assertEquals(c.getColor(R.color.banner_1), color(layout)); // seventh banner
    }

    @Test
    public void shopAdFillsItsViewsAndCyclesTheButtonColour() {
        GameConstants.gameName = "doppelkopf";
        TextView sub = new TextView(c);
        Button button = new Button(c);
        int[] shop = {R.color.shop_1, R.color.shop_2, R.color.shop_3, R.color.shop_4, R.color.shop_5, R.color.shop_6};
        int[] seen = new int[7];
        // Row 4 is stored, so the next ad has to wrap around.
        prefs.edit().putInt("AffilInterNr", 4).commit();
        m.init(c, MainDoppelkopfActivity.prefsName);

        m.showShopAd(true, true, shopText, sub, image, layout, button);
        seen[0] = color(button);
        assertEquals(1, prefs.getInt("AffilInterNr", 0)); // after the last row comes row 1, never row 0
        assertEquals("Spielkarten-Shop", shopText.getText().toString());
        assertEquals("Neue Karten für die Spielrunde jetzt ansehen", sub.getText().toString());
        assertEquals(R.drawable.affiliate_spiel, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ad_hg_sport_und_freizeit, shadowOf(layout.getBackground()).getCreatedFromResId());
        // The link's last parameter follows the flags of the most recent showShopAd or
        // setBannerState call: (true, true) gives 3, (false, true) gives 1 and (false, false)
        // gives 2.
        assertEquals("https://shop.example/karten?s=3", m.getBannerLink());
        m.setBannerState(false, true, false, text, image, layout);
        assertEquals("https://shop.example/karten?s=1", m.getBannerLink());
        m.setBannerState(false, false, false, text, image, layout);
        assertEquals("https://shop.example/karten?s=2", m.getBannerLink());

        // With both flags false, the game's own shop is shown.
        m.showShopAd(false, false, shopText, sub, image, layout, button);
        seen[1] = color(button);
        assertEquals("Doppelkopf-Shop", shopText.getText().toString());
        assertEquals("https://shop.example/doppelkopf", m.getBannerLink());
        // Doppelkopf with a capital D matches gameName doppelkopf, so the check ignores case; skat
        // does not match.
        assertTrue(m.isAdAllowed("Doppelkopf"));
        assertFalse(m.isAdAllowed("skat"));

        m.showShopAd(true, true, shopText, sub, image, layout, button);
        seen[2] = color(button);
        assertEquals(christmas() ? "Weihnachts-Shop" : "Spielkarten-Shop", shopText.getText().toString());
        for (int n = 3; n < 7; n++) {
            m.showShopAd(true, true, shopText, sub, image, layout, button);
            seen[n] = color(button);
        }
        // The first colour is found by search, since the test does not fix it; each later call
        // must move one step through the six, e.g. a start at index 4 gives shop_6 and then
        // shop_1.
        int first = 0;
        while (c.getColor(shop[first]) != seen[0]) first++;
        for (int n = 1; n < 7; n++) assertEquals(c.getColor(shop[(first + n) % 6]), seen[n]);
    }

    @Test
    public void disclaimerWithAndWithoutCloseHint() {
        // Only getDisclaimer(true) adds the hint on closing the ad.
        assertTrue(m.getDisclaimer(true).endsWith("Amazon-Partner verdienen wir an qualifizierten Verkäufen. Werbung schließen: siehe (x) oben rechts."));
        assertTrue(m.getDisclaimer(false).endsWith("qualifizierten Verkäufen. "));
    }
}
