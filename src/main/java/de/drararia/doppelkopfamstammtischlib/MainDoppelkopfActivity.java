/*
 * Starts the app's screens and acts on what they return: each menu click builds an intent, mostly
 * started for a result under its own request code, and onActivityResult checks the pair of request
 * and result code, so one result code can mean different things for different screens. onCreate
 * sets the static displayFactor and bockRunden before it asks for consent. The banner and shop
 * managers are built only once consent allows ads, so both stay null until then. debugSteps
 * gathers step numbers for the life of the process, and sendMail puts them into a mail.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import util.Util;

/**
 * The launcher: its menu opens the game choice, the options, the statistics, the help and the test
 * page, and it acts on the codes they return. With consent it shows the affiliate banner and the
 * shop ad.
 */
public class MainDoppelkopfActivity extends AppCompatActivity {

	/**
	 * Name of the private preferences file; the affiliate managers and PlayerPhotos read this same
	 * file.
	 */
	public static String prefsName = "DoppelkopfAmStammtischFree";

	/**
	 * The shorter display side in dp relative to a 320 dp phone; set in onCreate before any other
	 * screen opens.
	 */
	public static double displayFactor;

	/**
	 * Static, so it keeps growing across screens until the process ends.
	 */
	private static String debugSteps = "";

	/**
	 * The running Bock rounds, read from anzahl_Bock when the launcher starts.
	 */
	static int bockRunden;

	/**
	 * Request codes tell onActivityResult which screen is answering; codes 1 to 5 are each used
	 * once.
	 */
	private static final int REQUEST_SPIELWAHL = 1;
	private static final int REQUEST_OPTIONEN = 2;
	private static final int REQUEST_STATISTIK = 3;
	private static final int REQUEST_ABOWERBUNG = 4;
	private static final int REQUEST_TESTSEITE = 5;

	/**
	 * Null until showAds runs, which onDestroy checks before using it.
	 */
	private AffiliateBannerManager affiliate;
	private AffiliateBannerManager shop;

	/**
	 * Appends the number and a space, e.g. steps 1 then 4 give "1 4 ".
	 */
	public static void addDebugStep(int step) {
		debugSteps = debugSteps + step + " ";
	}

	public static String getDebugSteps() {
		return debugSteps;
	}

	public static void resetBockRunden() {
		bockRunden = 0;
	}

	/**
	 * The player is returned unstarted; with looping set it repeats until it is stopped.
	 */
	public MediaPlayer createSoundPlayer(int resId, boolean looping) {
		MediaPlayer player = MediaPlayer.create(this, resId);
		player.setLooping(looping);
		return player;
	}

	private SharedPreferences getPrefs() {
		return getSharedPreferences(prefsName, MODE_PRIVATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		addDebugStep(1);

		// A smallest width of 480 dp gives 1.5; one of 320 dp gives 1.0.
		displayFactor = getResources().getConfiguration().smallestScreenWidthDp / 320.0;
		bockRunden = getPrefs().getInt("anzahl_Bock", 0);

		// The callback runs when the consent flow ends; ads are shown only if the manager then
		// allows requests, whatever error was passed.
		ConsentManager.getInstance(this).requestConsent(this, error -> {
			if (ConsentManager.getInstance(this).canRequestAds()) showAds();
		});
	}

	private void showAds() {
		// The ad area stays hidden until this point.
		findViewById(R.id.linearLayout_Werbung).setVisibility(View.VISIBLE);
		affiliate = new AffiliateBannerManager();
		affiliate.init(this, prefsName);
		// Passing true starts the rotating banner; onDestroy passes false to stop it again.
		affiliate.setBannerState(true, true, true, findViewById(R.id.textView_Banner),
				findViewById(R.id.imageView_Banner), findViewById(R.id.linearLayout_Banner));
		affiliate.setBannerTextSize(false);
		((TextView) findViewById(R.id.textView_BannerHinweis)).setText(affiliate.getDisclaimer(false));
		shop = new AffiliateBannerManager();
		shop.init(this, prefsName);
		shop.showShopAd(true, true, findViewById(R.id.textView_Shop), findViewById(R.id.textView_ShopText),
				findViewById(R.id.imageView_Shop), findViewById(R.id.linearLayout_Shop), findViewById(R.id.button_Shop));
	}

	public void onClickBanner(View view) {
		openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(affiliate.getBannerLink())));
	}

	public void onClickShop(View view) {
		openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(shop.getBannerLink())));
	}

	public void onClickSpielen(View view) {
		SharedPreferences prefs = getPrefs();
		// The width and height are the display's size in pixels and are sent as doubles.
		Display display = getWindowManager().getDefaultDisplay();
		Intent intent = new Intent(this, SpielwahlActivity.class);
		intent.putExtra("DisplayFaktor", displayFactor);
		intent.putExtra("DisplayWidth", (double) display.getWidth());
		intent.putExtra("DisplayHeight", (double) display.getHeight());
		// The defaults are those of the options screen.
		intent.putExtra("mitWenz", prefs.getBoolean("configWenz", false));
		intent.putExtra("mitFarbSolo", prefs.getBoolean("configFarbSolo", false));
		// When a solo option has no key of its own, it takes the value of the related FarbSolo
		// option.
		intent.putExtra("mitTrumpfSolo", prefs.getBoolean("configTrumpfSolo", prefs.getBoolean("configFarbSolo", false)));
		intent.putExtra("mitTrumpfSolo_streng", prefs.getBoolean("configTrumpfSolo_streng", prefs.getBoolean("configStrengesFarbSolo", false)));
		intent.putExtra("mitStrengesFarbSolo", prefs.getBoolean("configStrengesFarbSolo", false));
		intent.putExtra("mitAsseSolo", prefs.getBoolean("configAsseSolo", false));
		intent.putExtra("mitArmut", prefs.getBoolean("configArmut", false));
		intent.putExtra("mitBubeDame", prefs.getBoolean("configBubeDame", false));
		intent.putExtra("mitKoehler", prefs.getBoolean("configKoehler", false));
		// Geier is the only game that is on by default.
		intent.putExtra("mitGeier", prefs.getBoolean("configGeier", true));
		intent.putExtra("mitKoenigSolo", prefs.getBoolean("configKoenigSolo", false));
		// An empty array disables no game.
		intent.putExtra("disabledGames", new int[0]);
		startActivityForResult(intent, REQUEST_SPIELWAHL);
	}

	public void onClickEinstellungen(View view) {
		startActivityForResult(new Intent(this, SKOptionsActivity.class), REQUEST_OPTIONEN);
	}

	public void onClickStatistik(View view) {
		Intent intent = new Intent(this, showroomActivity.class);
		// The statistics show stakes in the stored unit, "Pkt." by default.
		intent.putExtra("configTarifEinheit", getPrefs().getString("configTarifEinheit", "Pkt."));
		startActivityForResult(intent, REQUEST_STATISTIK);
	}

	public void onClickHilfe(View view) {
		startActivity(new Intent(this, site2Activity.class));
	}

	public void onClickTestseite(View view) {
		Intent intent = new Intent(this, sktestpageActivity.class);
		intent.putExtra("sysInfo", Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
				+ " (SDK " + Build.VERSION.SDK_INT + ")");
		startActivityForResult(intent, REQUEST_TESTSEITE);
	}

	/**
	 * Codes that lead to a web page, a store or billing, and the stakes reset, belong to other
	 * parts of the app and are not handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 2 clears the win, loss and game-count keys; result 3 removes every key of a best
		// game by prefix.
		if (requestCode == REQUEST_STATISTIK && resultCode == 2)
			removePrefs("STATISTIKGewonnen", "STATISTIKVerlohren", "STATISTIKAnzSpiele");
		if (requestCode == REQUEST_STATISTIK && resultCode == 3)
			removePrefs("STATISTIKBestSpiel_");
		// Opens the subscription dialog as if from the settings; its own result 12 is caught below
		// and leads to sendMail.
		if (requestCode == REQUEST_OPTIONEN && resultCode == 1036) {
			Intent intent = new Intent(this, StartSeite_AboWerbungDialog_Activity.class);
			intent.putExtra("isEinstellungen", true);
			startActivityForResult(intent, REQUEST_ABOWERBUNG);
		}
		if (requestCode == REQUEST_OPTIONEN && resultCode == 1037)
			ConsentManager.getInstance(this).showPrivacyOptions(this, error -> { });
		// The options screen, the subscription dialog and the test page can each ask for the debug
		// mail.
		if ((requestCode == REQUEST_OPTIONEN && resultCode == 471) || (requestCode == REQUEST_ABOWERBUNG && resultCode == 12)
				|| (requestCode == REQUEST_TESTSEITE && resultCode == 40007))
			sendMail();
		// A chosen game is announced; 10 and -10 mean that no game was chosen.
		if (requestCode == REQUEST_SPIELWAHL && resultCode != 10 && resultCode != -10 && getPrefs().getBoolean("configSound", false))
			new ChainedSoundTimer(this, 100, 100, R.raw.s1spiele_wav, 0, 0, 0).start();
	}

	/**
	 * Ends the banner rotation, whose timer would otherwise outlive the launcher.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing false with no views stops the banner timer; affiliate is null if ads were never
		// shown.
		if (affiliate != null) affiliate.setBannerState(false, true, true, null, null, null);
	}

	/**
	 * Removes every stored value whose key starts with one of the prefixes.
	 */
	private void removePrefs(String... prefixes) {
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		// Removals go to the editor and take effect only at commit, so the key set from getAll is
		// not changed while the loop runs.
		for (String key : prefs.getAll().keySet()) {
			for (String prefix : prefixes) {
				if (key.startsWith(prefix)) editor.remove(key);
			}
		}
		// commit writes at once, so the keys are gone before the statistics open again.
		editor.commit();
	}

	private void sendMail() {
		// A bare mailto: with SENDTO lets only mail apps answer; there is no recipient, and the
		// body is the debug steps.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_TEXT, getDebugSteps());
		openIntent(intent);
	}

	/**
	 * If no app can take the intent, startActivity throws; the error is logged and the launcher
	 * stays open.
	 */
	private void openIntent(Intent intent) {
		try {
			startActivity(intent);
		} catch (Exception e) {
			Util.logError(e.toString());
		}
	}
}
