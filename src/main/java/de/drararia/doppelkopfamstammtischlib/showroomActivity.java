/*
 * Shows the player's own statistics screen from the app's shared preferences. It lists wins out of
 * games played for each game type with a percentage bar, the total game count, and the best game
 * with its name, date, amount and up to twelve cards. onCreate binds the views to static fields,
 * scales the twelve card images by the app-wide display factor and then calls loadStatistics,
 * which fills the texts and lays the cards out as an overlapping row. Three reset buttons each
 * open the same confirmation dialog. Confirming finishes the activity with result code 1, 2 or 3
 * and changes no stored data here.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import helper.Tools;

public class showroomActivity extends AppCompatActivity {

	/**
	 * Card size as declared in the layout, captured in onCreate before any scaling; every card is
	 * scaled from these same two values.
	 */
	private static int cardWidth;
	private static int cardHeight;
	
	/**
	 * The view references are static, so all instances share them and each onCreate overwrites
	 * them with the views of the newest layout; loadStatistics and the reset texts read them and
	 * so must run after onCreate has bound them.
	 */
	private static ProgressBar rufspielProgress;
	private static ProgressBar soloProgress;
	private static ProgressBar wenzProgress;
	private static ProgressBar geierProgress;
	private static ProgressBar koenigSoloProgress;
	private static ProgressBar bettelProgress;
	private static ProgressBar bubenDamenProgress;
	private static ProgressBar koehlerProgress;
	
	private static TextView bestGameNameText;
	private static TextView bestGameDateText;
	private static TextView bestGameAmountText;
	private static TextView mitspielText;
	private static TextView farbenSoloText;
	private static TextView bubenSoloText;
	private static TextView damenSoloText;
	private static TextView koenigSoloText;
	private static TextView asseSoloText;
	private static TextView bubenDamenText;
	private static TextView koehlerText;
	private static TextView resetText;
	private static TextView gameCountText;
	
	/**
	 * Unit from the starting intent's extra configTarifEinheit; it is appended to the best-game
	 * amount and to the start stake text.
	 */
	private static String stakeUnit;
	
	private int columnWidth;
	private int scaleUnit;
	
	/**
	 * The twelve card slots of the best game; card 1 keeps its position from the layout, while
	 * loadStatistics places cards 2 to 12 relative to it.
	 */
	private ImageView cardImage1;
	private ImageView cardImage2;
	private ImageView cardImage3;
	private ImageView cardImage4;
	private ImageView cardImage5;
	private ImageView cardImage6;
	private ImageView cardImage7;
	private ImageView cardImage8;
	private ImageView cardImage9;
	private ImageView cardImage10;
	private ImageView cardImage11;
	private ImageView cardImage12;
	
	/**
	 * Places a view at a pixel offset inside its RelativeLayout parent by replacing its layout
	 * params with new ones whose left and top margins are the rounded arguments; for example top
	 * 0.4 and left 41.6 become margins 0 and 42.
	 */
	private void setViewPosition(View ansicht, double top, double left)
	{
		int iTop;
		int iLeft;
		
		iLeft = (int) Math.round(left);
		iTop = (int) Math.round(top);
	
		// Copying the current params keeps the width and height already set by setViewSize, so
		// positioning after scaling does not undo the scaling.
		ViewGroup.MarginLayoutParams marginPar = new ViewGroup.MarginLayoutParams(ansicht.getLayoutParams());
		// Right and bottom margins are set to -500 for every view placed here.
		marginPar.setMargins(iLeft, iTop, -500, -500);
		
		RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(marginPar);
		
		ansicht.setLayoutParams(relParam);
	}
	
	/**
	 * Changes the existing params object in place to the base size times the factor, rounded to
	 * whole pixels; for example base 60 by 90 with factor 1.5 gives 90 by 135.
	 */
	private void setViewSize(View ansicht, double breite, double groesse, double displayFaktor)
	{
		ansicht.getLayoutParams().width = (int) Math.round(breite * displayFaktor);
	
		ansicht.getLayoutParams().height = (int) Math.round(groesse * displayFaktor);
	}
	
	/**
	 * Liefert den Startspielstand als Text; bei Euro wird " (Spielgeld)" angehängt.
	 * @return Startspielstand
	 */
	private String getStartStakeText()
	{
		// Requires stakeUnit to be non-null, because the check below calls equalsIgnoreCase on it.
		// The start stake is the fixed amount 10, so unit € yields "10€ (Spielgeld)" and unit P
		// yields "10P".
		String stakeText = "10" + stakeUnit;
		
		if (stakeUnit.equalsIgnoreCase("€"))
		{
			stakeText += " (Spielgeld)";
		}
		
		return stakeText;
	}
	
	/**
	 * Formatiert einen numerischen Betrag als Text.
	 * @param amount Betrag
	 * @return formatierter Betrag
	 */
	private String formatAmount(int amount)
	{
		return Tools.formatAmount(amount);
	}
	
	/**
	 * Reads every statistic from the preferences file named by MainDoppelkopfActivity.prefsName,
	 * writes the values into the bound views and then lays out the best game's cards. It must run
	 * after onCreate has bound the static views and scaled the cards, because the spacing is
	 * derived from the first card's scaled height.
	 */
	private void loadStatistics()
	{
		SharedPreferences prefs;
		
		int wonRufspiel = 0;
		int wonSolo = 0;
		int wonWenz = 0;
		int wonGeier = 0;
		int wonKoenigSolo = 0;
		int wonBettel = 0;
		int wonBubenDamen = 0;
		int wonKoehler = 0;
		
		int lostRufspiel = 0;
		int lostSolo = 0;
		int lostWenz = 0;
		int lostGeier = 0;		
		int lostKoenigSolo = 0;
		int lostBettel = 0;
		int lostBubenDamen = 0;
		int lostKoehler = 0;		
		
		int gameCount = 0;
		int sumRufspiel;
		int sumSolo;
		int sumWenz;
		int sumGeier;
		int sumKoenigSolo;
		int sumBettel;
		int sumBubenDamen;
		int sumKoehler;
		
		String bestGameName = "";
		String bestGameDate = "";
		int bestGameAmount = 0;
		int bestGameCard1 = 0;
		int bestGameCard2 = 0;
		int bestGameCard3 = 0;
		int bestGameCard4 = 0;
		int bestGameCard5 = 0;
		int bestGameCard6 = 0;
		int bestGameCard7 = 0;
		int bestGameCard8 = 0;
		int bestGameCard9 = 0;
		int bestGameCard10 = 0;
		int bestGameCard11 = 0;
		int bestGameCard12 = 0;		
		
		// Missing keys fall back to 0 for counters and card numbers and to "..." for the best
		// game's name and date, so a fresh install shows empty statistics instead of failing.
		prefs = getSharedPreferences(MainDoppelkopfActivity.prefsName, MODE_PRIVATE);
		
		wonRufspiel = prefs.getInt("STATISTIKGewonnenRufspiel", 0);
		wonGeier = prefs.getInt("STATISTIKGewonnenGeier", 0);
		wonKoenigSolo = prefs.getInt("STATISTIKGewonnenKoenigSolo", 0);
		wonBettel = prefs.getInt("STATISTIKGewonnenBettel", 0);
		wonBubenDamen = prefs.getInt("STATISTIKGewonnenBubenDamen", 0);
		wonKoehler = prefs.getInt("STATISTIKGewonnenKoehler", 0);		
		
		wonSolo = prefs.getInt("STATISTIKGewonnenSolo", 0);
		wonWenz = prefs.getInt("STATISTIKGewonnenWenz", 0);
		
		lostGeier = prefs.getInt("STATISTIKVerlohrenGeier", 0);
		lostKoenigSolo = prefs.getInt("STATISTIKVerlohrenKoenigSolo", 0);
		lostBettel = prefs.getInt("STATISTIKVerlohrenBettel", 0);
		lostBubenDamen = prefs.getInt("STATISTIKVerlohrenBubenDamen", 0);
		lostKoehler = prefs.getInt("STATISTIKVerlohrenKoehler", 0);
		
		lostRufspiel = prefs.getInt("STATISTIKVerlohrenRufspiel", 0);
		lostSolo = prefs.getInt("STATISTIKVerlohrenSolo", 0);
		lostWenz = prefs.getInt("STATISTIKVerlohrenWenz", 0);
	
		gameCount = prefs.getInt("STATISTIKAnzSpiele", 0);
		
		bestGameName = prefs.getString("STATISTIKBestSpiel_SpielName", "...");		
		bestGameAmount = prefs.getInt("STATISTIKBestSpiel_Betrag", 0);
		bestGameDate = prefs.getString("STATISTIKBestSpiel_Datum", "...");
		bestGameCard1 = prefs.getInt("STATISTIKBestSpiel_K1", 0);	
		bestGameCard2 = prefs.getInt("STATISTIKBestSpiel_K2", 0);	
		bestGameCard3 = prefs.getInt("STATISTIKBestSpiel_K3", 0);	
		bestGameCard4 = prefs.getInt("STATISTIKBestSpiel_K4", 0);	
		bestGameCard5 = prefs.getInt("STATISTIKBestSpiel_K5", 0);	
		bestGameCard6 = prefs.getInt("STATISTIKBestSpiel_K6", 0);	
		bestGameCard7 = prefs.getInt("STATISTIKBestSpiel_K7", 0);	
		bestGameCard8 = prefs.getInt("STATISTIKBestSpiel_K8", 0);	
		bestGameCard9 = prefs.getInt("STATISTIKBestSpiel_K9", 0);	
		bestGameCard10 = prefs.getInt("STATISTIKBestSpiel_K10", 0);	
		bestGameCard11 = prefs.getInt("STATISTIKBestSpiel_K11", 0);	
		bestGameCard12 = prefs.getInt("STATISTIKBestSpiel_K12", 0);	
		
		// Each total is wins plus losses; it is both the percentage denominator and the test for
		// whether a bar is shown.
		sumRufspiel = wonRufspiel + lostRufspiel;
		sumSolo = wonSolo + lostSolo;
		sumWenz = wonWenz + lostWenz;
		sumGeier = wonGeier + lostGeier;
		sumKoenigSolo = wonKoenigSolo + lostKoenigSolo;
		sumBettel = wonBettel + lostBettel;
		sumBubenDamen = wonBubenDamen + lostBubenDamen;
		sumKoehler = wonKoehler + lostKoehler;		
		
		gameCountText.setText("" + gameCount);	
		// Labels differ from the stored key names: Rufspiel counts appear as Mitspiel, Solo as
		// Farben Solo, Wenz as Buben Solo, Geier as Damen Solo and Bettel as Asse Solo.
		mitspielText.setText("Mitspiel: " + wonRufspiel + "/" + sumRufspiel);
		farbenSoloText.setText("Farben Solo: " + wonSolo + "/" + sumSolo);
		bubenSoloText.setText("Buben Solo: " + wonWenz + "/" + sumWenz);
		damenSoloText.setText("Damen Solo: " + wonGeier + "/" + sumGeier);
		koenigSoloText.setText("König Solo: " + wonKoenigSolo + "/" + sumKoenigSolo);
		asseSoloText.setText("Asse Solo: " + wonBettel + "/" + sumBettel);
		bubenDamenText.setText("Buben Damen: " + wonBubenDamen + "/" + sumBubenDamen);
		koehlerText.setText("Köhler: " + wonKoehler + "/" + sumKoehler);
	
	
		// Win percentage, guarded against a zero total. The integer division already truncates
		// before Math.round sees the value, so 2 wins out of 3 gives 200 / 3 = 66, not 67.
		if (sumRufspiel > 0)
		{
			rufspielProgress.setProgress(Math.round(wonRufspiel*100/sumRufspiel));
		}		
		
		if (sumSolo > 0)
		{
			soloProgress.setProgress(Math.round(wonSolo * 100 / sumSolo));
		}
	
		if (sumWenz > 0)
		{
			wenzProgress.setProgress(Math.round(wonWenz * 100 / sumWenz));
		}
		
		if (sumGeier > 0)
		{
			geierProgress.setProgress(Math.round(wonGeier * 100 / sumGeier));
		}			
	
		if (sumKoenigSolo > 0)
		{
			koenigSoloProgress.setProgress(Math.round(wonKoenigSolo * 100 / sumKoenigSolo));
		}
	
		if (sumBettel > 0)
		{
			bettelProgress.setProgress(Math.round(wonBettel * 100 / sumBettel));
		}
	
		if (sumBubenDamen > 0)
		{
			bubenDamenProgress.setProgress(Math.round(wonBubenDamen * 100 / sumBubenDamen));
		}
	
		if (sumKoehler > 0)
		{
			koehlerProgress.setProgress(Math.round(wonKoehler * 100 / sumKoehler));
		}
		
		// A game type with no games at all gets its bar hidden rather than shown empty.
		setVisible(rufspielProgress, sumRufspiel > 0);
		setVisible(soloProgress, sumSolo > 0);
		setVisible(wenzProgress, sumWenz > 0);
		setVisible(geierProgress, sumGeier > 0);
		setVisible(koenigSoloProgress, sumKoenigSolo > 0);
		setVisible(bettelProgress, sumBettel > 0);
		setVisible(bubenDamenProgress, sumBubenDamen > 0);
		setVisible(koehlerProgress, sumKoehler > 0);
		
		
		bestGameNameText.setText(bestGameName);
		bestGameDateText.setText(bestGameDate);
		// The amount goes through Tools.formatAmount, then a space and the stake unit are
		// appended.
		bestGameAmountText.setText(formatAmount(bestGameAmount) + " " + stakeUnit);
		// Each stored card number is turned into a drawable by Tools.getCardImageId; a card that
		// was never stored reads as 0.
		cardImage1.setImageResource(
				Tools.getCardImageId(bestGameCard1));
		cardImage2.setImageResource(
				Tools.getCardImageId(bestGameCard2));
		cardImage3.setImageResource(
				Tools.getCardImageId(bestGameCard3));
		cardImage4.setImageResource(
				Tools.getCardImageId(bestGameCard4));
		cardImage5.setImageResource(
				Tools.getCardImageId(bestGameCard5));
		cardImage6.setImageResource(
				Tools.getCardImageId(bestGameCard6));
		cardImage7.setImageResource(
				Tools.getCardImageId(bestGameCard7));
		cardImage8.setImageResource(
				Tools.getCardImageId(bestGameCard8));
		cardImage9.setImageResource(
				Tools.getCardImageId(bestGameCard9));
		cardImage10.setImageResource(
				Tools.getCardImageId(bestGameCard10));
		cardImage11.setImageResource(
				Tools.getCardImageId(bestGameCard11));
		cardImage12.setImageResource(
				Tools.getCardImageId(bestGameCard12));
	
		// Only cards 11 and 12 are hidden when their stored number is 0 or below; cards 1 to 10
		// stay visible whatever their number.
		setVisible(cardImage11, bestGameCard11 > 0);
		setVisible(cardImage12, bestGameCard12 > 0);
		
		resetText.setText("Spielstand aller Spieler auf " + getStartStakeText() + " zurücksetzen.");		
		
		//Anzeigemaße
		int cHeight;
		int cHalfHeight;
		int cTop;
		int cLeft;
		int cLeft1;
		int imageCount = 12;
		int abstand = 0;
		
		double availableWidth;
		double neededWidth;
		
		Display  display;
		
		
		display = getWindowManager().getDefaultDisplay();
		
		// Usable row width is the display width minus 20 pixels.
		availableWidth = display.getWidth() - 20;
		
		// Read after onCreate has scaled the card, so this is the scaled height; half of it is the
		// preferred horizontal step between cards.
		cHeight = cardImage1.getLayoutParams().height;
		cHalfHeight = (int)Math.round(cHeight * 0.5f);
		
		// Width the row would take if every one of the twelve cards were offset by half a card
		// height.
		neededWidth = imageCount * cHalfHeight;
		
		// Example: a 720 pixel display leaves 700; a card height of 150 gives a step of 75 and a
		// need of 900, which is too wide, so the step becomes (700 - 150) / 13 = 42 after the int
		// cast and integer division. With a card height of 100 the need is 600, which fits, and
		// the step stays 50.
		if (neededWidth > availableWidth)
		{
			// Abstand so verkleinern, dass alle Karten in die Breite passen
			abstand = (int)(availableWidth - cHeight) / (imageCount + 1);
		}
		else
		{
			abstand = cHalfHeight;
		}
		
		// Every placed card reuses the first card's current top, so the row stays on one line.
		cTop = cardImage1.getTop();
		
		Tools.log("cTop " + cTop);
		Tools.log("abstand " + abstand);
		
		// Card 1 is not moved. Card n from 2 to 12 gets a left margin of (n - 1) times the step,
		// so with a step of 42 card 12 sits at 462 and each card overlaps the one before it.
		cLeft1 = abstand;
		cLeft = cLeft1;
	
		setViewPosition(cardImage2, cTop, cLeft1);
		cLeft = cLeft1 + abstand;
		setViewPosition(cardImage3, cTop, cLeft);		
		cLeft = cLeft + abstand;
		setViewPosition(cardImage4, cTop, cLeft);
		cLeft = cLeft + abstand;
		setViewPosition(cardImage5, cTop, cLeft);
		cLeft = cLeft + abstand;
		setViewPosition(cardImage6, cTop, cLeft);
		cLeft = cLeft + abstand;
		setViewPosition(cardImage7, cTop, cLeft);
		cLeft = cLeft + abstand;
		setViewPosition(cardImage8, cTop, cLeft);
		cLeft = cLeft + abstand;
		setViewPosition(cardImage9, cTop, cLeft);
		cLeft = cLeft + abstand;
		setViewPosition(cardImage10, cTop, cLeft);
		cLeft = cLeft + abstand;
		setViewPosition(cardImage11, cTop, cLeft);
		cLeft = cLeft + abstand;
		setViewPosition(cardImage12, cTop, cLeft);
	}
	
	private static void setVisible(View view, boolean isVisible)
	{
		Tools.setVisible(view, isVisible);
	}
	
	/**
	 * Shows a two-button confirmation dialog. Confirming sets resultCode as this activity's result
	 * and finishes it, so the code is only handed back to the activity that started this one.
	 * Declining just closes the dialog and leaves this screen open.
	 */
	private void showResetDialog(String title, String message, final int resultCode)
	{
		final AlertDialog resetDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		resetDialog = builder.create();
		
		resetDialog.setTitle(title);
		resetDialog.setMessage(message);
		
		resetDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Zurücksetzen",
				new DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface dialog, int which) {
								setResult(resultCode);

								finish();
								dialog.dismiss();
								return;
					}
		});

		resetDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Nein",
				new DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						return;
					}
		});		
	
	
		resetDialog.show();
	}
	/**
	 * Result code 3 stands for removing the best game.
	 */
	public void onClickBestesSpielReset(View view) {
		
		showResetDialog("Mein bestes Spiel zurücksetzen?", "Mein bestes Spiel entfernen?", 3);
	}
	
	/**
	 * Result code 1 stands for resetting every player's stake; the message shows the start stake
	 * text, for example "10€ (Spielgeld)".
	 */
	public void onClickKontoReset(View view) {
		
		showResetDialog("Spielstände zurücksetzen?", "Jeder Spieler erhält wieder sein Startspielstand von " + getStartStakeText() + ".", 1);
	}
	
	/**
	 * Result code 2 stands for resetting the game statistics to 0.
	 */
	public void onClickStatistikReset(View view){
	
		showResetDialog("Statistik zurücksetzen?", "Spiele Statistiken auf 0 zurücksetzen", 2);
	}
	/**
	 * stakeUnit is read before loadStatistics runs, because loadStatistics appends it to several
	 * texts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Display  display;
		double appFactor;
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.showroom);
		
		// The caller has to supply configTarifEinheit, because getStartStakeText calls a method on
		// this value.
		stakeUnit = getIntent().getStringExtra("configTarifEinheit");
		
		cardImage1 = (ImageView) findViewById(R.id.ImageViewK1);
		cardImage2 = (ImageView) findViewById(R.id.ImageViewK2);
		cardImage3 = (ImageView) findViewById(R.id.ImageViewK3);
		cardImage4 = (ImageView) findViewById(R.id.ImageViewK4);
		cardImage5 = (ImageView) findViewById(R.id.ImageViewK5);
		cardImage6 = (ImageView) findViewById(R.id.ImageViewK6);
		cardImage7 = (ImageView) findViewById(R.id.ImageViewK7);
		cardImage8 = (ImageView) findViewById(R.id.ImageViewK8);
		cardImage9 = (ImageView) findViewById(R.id.ImageViewK9);
		cardImage10 = (ImageView) findViewById(R.id.ImageViewK10);
		cardImage11 = (ImageView) findViewById(R.id.ImageViewK11);
		cardImage12 = (ImageView) findViewById(R.id.ImageViewK12);
	
		// Bringing the cards to front in order 1 to 12 leaves card 12 last among its siblings, so
		// in the overlapping row each card is drawn over its left neighbour.
		cardImage1.bringToFront();
		cardImage2.bringToFront();
		cardImage3.bringToFront();
		cardImage4.bringToFront();
		cardImage5.bringToFront();
		cardImage6.bringToFront();
		cardImage7.bringToFront();
		cardImage8.bringToFront();
		cardImage9.bringToFront();
		cardImage10.bringToFront();
		cardImage11.bringToFront();
		cardImage12.bringToFront();
		
		
		//Größe zu Beginn
		cardHeight = cardImage1.getLayoutParams().height;
		// Captured before setViewSize changes the same params object, so these fields keep the
		// layout's base size.
		cardWidth = cardImage1.getLayoutParams().width;
		
		bestGameNameText = (TextView) findViewById(R.id.textViewBestSpiel);
		bestGameDateText = (TextView) findViewById(R.id.textViewBestDate);
		bestGameAmountText = (TextView) findViewById(R.id.textViewBestBetrag);
		
		mitspielText = (TextView) findViewById(R.id.textView_R);
		farbenSoloText = (TextView) findViewById(R.id.textView_S);
		bubenSoloText = (TextView) findViewById(R.id.textView_W);
		damenSoloText = (TextView) findViewById(R.id.textView_G);
		koenigSoloText = (TextView) findViewById(R.id.textView_K);
		asseSoloText = (TextView) findViewById(R.id.textView_B);
		bubenDamenText = (TextView) findViewById(R.id.textView_BD);
		koehlerText = (TextView) findViewById(R.id.textView_Koe);
		resetText = (TextView) findViewById(R.id.textResetSpielstand);
		gameCountText = (TextView) findViewById(R.id.textViewAnzahlEigeneSpiele);		
		
		
		rufspielProgress = (ProgressBar) findViewById(R.id.progressBarRufspiel);
		soloProgress = (ProgressBar) findViewById(R.id.progressBarSolo);
		wenzProgress = (ProgressBar) findViewById(R.id.progressBarWenz);
		geierProgress = (ProgressBar) findViewById(R.id.progressBarGeier);
		koenigSoloProgress = (ProgressBar) findViewById(R.id.progressBarKoenigSolo);
		bettelProgress = (ProgressBar) findViewById(R.id.progressBarBettel);
		bubenDamenProgress = (ProgressBar) findViewById(R.id.progressBarBubenDamen);
		koehlerProgress = (ProgressBar) findViewById(R.id.progressBarKoehler);	
	
		display = getWindowManager().getDefaultDisplay();
		
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		columnWidth = (int) Math.round(screenWidth / 7.0 * 1.3);
		scaleUnit = (int) Math.round(10 * columnWidth / 5.5);
		int abstand = (int) Math.round(10 * (int) Math.round(screenWidth / 7.0) / 5.5);
		
		Tools.log("DisplayFaktor " + MainDoppelkopfActivity.displayFactor);
		
		// App-wide factor held by MainDoppelkopfActivity; each card becomes cardWidth by
		// cardHeight times this factor.
		appFactor = MainDoppelkopfActivity.displayFactor;
		
		setViewSize(cardImage1, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage2, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage3, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage4, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage5, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage6, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage7, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage8, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage9, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage10, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage11, cardWidth, cardHeight, appFactor);
		setViewSize(cardImage12, cardWidth, cardHeight, appFactor);		
		
		// Runs last so the spacing in loadStatistics uses the scaled card height and the views
		// bound above.
		loadStatistics();
	}
}
