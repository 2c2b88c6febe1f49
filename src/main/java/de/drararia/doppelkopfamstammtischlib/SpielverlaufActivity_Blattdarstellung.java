/*
 * Shows one finished or running game as four rows of card images, one row per player, in one of
 * two modes chosen by isStartblatt: the hands as dealt, or the cards played trick by trick with
 * arrows marking play order and a running point tally per trick. onCreate reads every value from
 * Intent extras into static fields, binds the views, sizes them from the display and calls
 * refreshView, which redraws cards, score texts and title in that order. The mode button toggles
 * isStartblatt and redraws, the background buttons save a choice to SharedPreferences, and the
 * three exit buttons end the activity with different result codes.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import util.Logger;

/**
 * All state is kept in static fields, so values outlive a single instance for as long as the
 * process lives; onCreate overwrites most of them from the Intent, but fields it does not touch
 * keep their last values.
 */
public class SpielverlaufActivity_Blattdarstellung extends AppCompatActivity {

	/**
	 * Player arrays are sized playerCount + 1 so that players are indexed 1 to 4 and slot 0 stays
	 * free.
	 */
	public static int playerCount = 4; //anzahl spieler
	
	/**
	 * Card arrays are sized cardCount + 1, which gives columns 0 to 12; card columns use 1 to 12,
	 * and column 0 is used by the arrow views and by highest[0].
	 */
	public static int cardCount = 12;  // max. anzahl Karten pro Spieler
	
	/**
	 * Defaults to 12 in onCreate; every column loop stops at this value, and the value 10
	 * additionally hides columns 11 and 12.
	 */
	public static int cardsPerHand;               // anzahl Karten in der Hand (wert per Intent übergeben)

	//hier wird die ausgewählte, falsch gespielte karte gespeichert
	public static int wrongCardNumber = 0;
	/**
	 * Both values are set together by onclickcard_ from the tag of the tapped card and are 0 when
	 * no card is selected.
	 */
	public static int wrongCardPlayer = 0;
	
	/**
	 * Reset to false in onCreate, so the activity always opens on the trick history;
	 * onClickStartblatt flips it.
	 */
	public static boolean isStartblatt = false;  //startblatt statt spielverlauf anzeigen
	
	private static boolean withJoker;
	private static boolean schweinchenAngesagt;
	private static int dullenKarte;
	private static boolean mitDullenSpiel;
	private static int trumpffarbe;
	private static int mainGame;
	private static int mainPlayer;
	private static String handAnnouncement;
	private static boolean isTraining;
	private static String commentText;
	private static int dealer;
	private static boolean sound;
	private static String prefsName;
	private static boolean kiButtonVisible;
	private static boolean testMode;
	private static int background;
	private static String gameName;
	private static int sheet;
	private static LinearLayout mainLayout;
	/**
	 * Filled at indexes 1 to 4 by bindViews; computeSizes sets each row's height.
	 */
	private static LinearLayout[] playerRows = new LinearLayout[playerCount + 1];
	private static Button buttonWood;
	private static Button buttonWoodEdel;
	private static Button buttonGreen;
	private static Button buttonBack;
	private static Button buttonKiMail;
	private static Button buttonStartblatt;
	private static TextView textStartblatt;
	private static TextView textBack;
	private static TextView textKiMail;
	public static HorizontalScrollView scrollView;
	public static TextView titleView;
	public static TextView commentView;
	public static TextView viewModeView;
	public static TextView pointsView;
	
	/**
	 * Set in computeSizes and used in showPlayedCards as the padding step that staggers the cards
	 * of a trick.
	 */
	private static int arrowSpacing; //abstand zwischen pfeilen
	/**
	 * Multiplies the fixed base sizes of text and buttons; 0 when the Intent does not supply it.
	 */
	private static double displayFactor; //fuer scaling und sizes
	/**
	 * Indexed [player][trick]; a value above 0 counts as a card still present in that slot.
	 * onCreate replaces each row with an array taken from the Intent, so those arrays must have at
	 * least cardsPerHand + 1 entries.
	 */
	public static int[][] playerCards = new int[playerCount + 1][cardCount + 1];
	/**
	 * The hands as dealt, indexed like playerCards; startCards[1][1] > 0 decides whether the
	 * start-hand button is enabled.
	 */
	public static int[][] startCards = new int[playerCount + 1][cardCount + 1];
	/**
	 * Index 0 holds the player who leads the first trick; index j holds the taker of trick j, and
	 * 0 means trick j has not been played.
	 */
	public static int[] highest = new int[cardCount + 1]; //spieler mit der hoechsten karte pro stich
	/**
	 * Despite the name, fillScoreTexts stores here the CardRules.rankCard value of the lead card
	 * of trick j, which CardRules.getSuitLabel then turns into the suit text.
	 */
	public static int[] trickWinners = new int[cardCount + 1];
	public static TextView[] nameViews = new TextView[playerCount + 1];
	public static TextView[] trickPointViews = new TextView[cardCount + 1]; //punkte pro stich
	/**
	 * Indexed [player][column], with columns 1 to 12; bindViews maps each to the layout id that
	 * follows the player*100 + column pattern.
	 */
	private static ImageView[][] cardViews = new ImageView[playerCount + 1][cardCount + 1];
	//pfeile zwischen den karten
	private static ImageView[][] arrowViews = new ImageView[playerCount + 1][cardCount + 1];
	//hier wird die ausgesuchte spielfeldkarte gespeichert
	private static ImageView selectedCardImageView;
	/**
	 * 0 means no card is selected; otherwise it holds the numeric tag of the selected card view.
	 */
	private static int selectedCardTag = 0;
	private static int swapCardTag = 0;

	int titleSize;
	int textSize;

	/**
	 * Changes the view's existing LayoutParams in place, so the view must already have params from
	 * the inflated layout.
	 */
	private void setViewSize(View aView, int aWidth, int aHeight) {
		aView.getLayoutParams().width = aWidth;
		aView.getLayoutParams().height = aHeight;
	}

	//kartenposition 1-12 auf der hand
	private int cardPosition(int pCard) {
		// Position within the hand is the tag minus the player's hundreds, so 307 gives player 3,
		// position 7. A player outside 1 to 4 leaves 0, but playerOfCard always returns 1 to 4.
		int anz = 0;

		int spieler = playerOfCard(pCard);

		if (spieler == 1) anz = pCard - 100;
		if (spieler == 2) anz = pCard - 200;
		if (spieler == 3) anz = pCard - 300;
		if (spieler == 4) anz = pCard - 400;

		return anz;
	}

	//welcher spieler ist die karte
	private int playerOfCard(int pCard) {
		// Every value maps to a player: anything below 200, including 0 and negatives, gives
		// player 1, and anything from 400 up gives player 4.
		int anz = 0; //nicht moeglich

		if (pCard<200) anz = 1;
		if (pCard>=200 && pCard<300) anz = 2;
		if (pCard>=300 && pCard<400) anz = 3;
		if (pCard>=400) anz = 4;

		return anz;
	}

	/**
	 * The leader of trick pj is taken from highest[pj - 1], the taker of the previous trick, and
	 * only that leader's card is ranked; pj must be at least 1.
	 */
	private int evaluateTrick(int pj) {
		int spieler = highest[pj-1]; //gewinner des vorherigen stichs spielt aus

		Logger.log("Spielverlauf Erst " + spieler );

		return CardRules.rankCard(
				playerCards[spieler][pj],
				mainGame,
				trumpffarbe,
				mitDullenSpiel,
				dullenKarte,
				withJoker,
				schweinchenAngesagt
		);
	}

	String[] playerNames = new String[playerCount+1];

	/**
	 * Called at the end of every refreshView, so switching modes always shows the first column
	 * again.
	 */
	private void scrollToStart() {
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Sizes come from the display. Example at 1080x1920: w1 = 180, arrow spacing = 180/14 = 12,
	 * row height = 1920/8 = 240, arrow width x = 180/4 = 45, and the
	 * points column = 225.
	 */
	private void computeSizes() {

		Logger.log("scale " + getResources().getDisplayMetrics().density);

		Display display = getWindowManager().getDefaultDisplay();
		double displayWidth = display.getWidth();
		double displayHeight = display.getHeight();
		int w1 = (int) Math.round(displayWidth / 6); //breite einer spalte
		
		// With w1 = 180 this integer division gives 12, which showPlayedCards uses as the padding
		// step.
		arrowSpacing = w1 / 14; //Abstand zwischen pfeilen

		Logger.log("scale textView_NameLabelDefault.getWidth " + nameViews[1].getLayoutParams().width);
		Logger.log("scale DisplayWidth " + displayWidth );
		Logger.log("scale w1 " + w1);

		//hoehe einer spielerzeile
		int h1 = (int) Math.round(displayHeight / (playerCount + 4));

		//Spielerzeilen (Hoehe) anpassen
		for (int i = 1; i < playerCount + 1; i++){
			// The rows must be bound first, so bindViews has to run before this method.
			playerRows[i].getLayoutParams().height = h1;
		}

		int x = w1 / 4; //breite der pfeile (1/4 der spalte)
		
		// Arrow columns run from 0 to cardsPerHand: one arrow in front of each trick plus one
		// after the last.
		for (int i = 1; i < playerCount + 1; i++){  	//spieler
			for(int j = 0; j < cardsPerHand +1 ; j++){  //karte
				setViewSize(arrowViews[i][j], x, h1);
			}
		}
		
		//punkte pro stich
		for(int j = 1; j < cardsPerHand +1 ; j++){
			// The points text sits under a card column together with its arrow, hence the column
			// width plus the arrow width.
			trickPointViews[j].getLayoutParams().width = w1 + x; 
		}

		for(int i = 1; i < playerCount + 1; i++){
			nameViews[i].getLayoutParams().width = w1; //spielername
		}
		pointsView.getLayoutParams().width = w1 + x; //Punkte gesamt

		//buttons mit dem displayfaktor skalieren
		int y1 = (int)(buttonGreen.getLayoutParams().height * displayFactor);
		int y2 = (int)(y1 * 0.7);
		setViewSize(buttonGreen, y2, y2);
		setViewSize(buttonWood, y2, y2);
		setViewSize(buttonWoodEdel, y2, y2);

		setViewSize(buttonBack, y1, y1);
		setViewSize(buttonStartblatt, y1, y1);
		setViewSize(buttonKiMail, y1, y1);
		
		Logger.log("scale ende");
	}

	private void setGreenBackground() {mainLayout.setBackgroundResource(R.drawable.hintergrund_gruen_licht);

	}

	private void setWoodBackground() {mainLayout.setBackgroundResource(R.drawable.notizblock_holz);

	}

	private void setWoodEdelBackground() {mainLayout.setBackgroundResource(R.drawable.wide_holz);

	}

	/**
	 * Only columns 1 to cardsPerHand are resized; with 10 cards, columns 11 and 12 keep their
	 * layout size.
	 */
	private void setCardSizes(int aCardWidth, int aCardHeight) {
		for(int i = 1; i < playerCount + 1; i++)
			for(int j = 1; j < cardsPerHand +1 ; j++)
				setViewSize(cardViews[i][j], aCardWidth, aCardHeight);
	}

	private void sizeCardsByWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		double displayWidth = display.getWidth();
		// Divides the width over cardsPerHand + 1 columns, so at width 1080 with 12 cards each
		// card is 83 wide.
		int w = (int) Math.round(displayWidth / (cardsPerHand+1));

		// CardRules.scaleCardHeight derives the height from the width for the chosen sheet, and
		// the result is enlarged by 20 percent.
		int h = (int) (CardRules.scaleCardHeight(w, sheet) * 1.2f);

		setCardSizes(w, h);
	}

	private void sizeStartCards() {
		Display display = getWindowManager().getDefaultDisplay();
		double displayWidth = display.getWidth();
		// One sixth of the width, for example 180 at 1080, while the height is derived from 90
		// percent of that width, 162.
		int w = (int) Math.round(displayWidth / 6);
		int h = CardRules.scaleCardHeight(w * 0.9f, sheet);

		setCardSizes(w, h);
	}

	private void refreshScoreTexts() {
		// The start-hand view shows no points, so all trick texts and the label column are
		// blanked.
		if (isStartblatt) {
			pointsView.setText("");
			for (int j = 1; j < cardsPerHand + 1; j++) {
				trickPointViews[j].setText("");
			}
		} else {
			fillScoreTexts();
		}
	}

	//fill scoretexts
	private void fillScoreTexts() {
		// Fills the label column and, for each trick, a four-line text: trick number with suit
		// label, points of that trick, and then running totals, either main player against
		// opponents or per player. Totals accumulate over the loop, so every trick text shows the
		// state after that trick.
		int j;
		int tPunkteStich;
		int[] tPunkteSP = new int[playerCount + 1]; //punkte pro spieler
		int tPunkteSpielerWir; //punkte hauptspieler
		int tPunkteSpielerGegner;
		boolean isKarteGespielt;
		StringBuilder sb2;

		StringBuilder sb = new StringBuilder();
		sb.append("Stich/Farbe:");
		sb.append("\n");
		sb.append("Punkte:");
		sb.append("\n");
		// With a main player the totals are split into the player and the opponents; otherwise
		// player 1 is shown on one line and players 2, 3 and 4 on the next, matching the value
		// lines written below.
		if (mainPlayer > 0) {
			sb.append("Spieler:");
			sb.append("\n");
			sb.append("Gegner:");
		} else {
			sb.append(playerNames[1]);
			sb.append(":");
			sb.append("\n");
			sb.append(playerNames[2]);
			sb.append(", ");
			sb.append(playerNames[3]);
			sb.append(", ");
			sb.append(playerNames[4]);
			sb.append(":");
		}

		pointsView.setText(sb.toString());
		pointsView.setTextSize(textSize);  

		tPunkteSpielerWir = 0;
		tPunkteSpielerGegner = 0;

		Logger.log("Hoechster[0] " + highest[0]);

		for(j = 1; j < cardsPerHand +1 ; j++){

			// A trick is scored only when it has a taker, the previous trick has a taker, and the
			// leader still has a card in this column; if a trick is taken but the leader's slot is
			// empty, the trick text stays blank.
			isKarteGespielt = (highest[j] > 0) 
					&& (highest[j-1] > 0)
					//karte des ausspielers noch vorhanden?
					&& (playerCards[highest[j-1]][j] > 0);
			
			if (highest[j] > 0) {
				if (isKarteGespielt) {					
					// Needs highest[j - 1], which is why highest[j - 1] > 0 is part of the check
					// above.
					trickWinners[j] = evaluateTrick(j);

					tPunkteStich = 0;
					// Trick points are the sum of CardRules.getCardPoints over the four cards in
					// column j.
					for (int i = 1; i < playerCount + 1 ; i++){			   
						tPunkteStich = tPunkteStich + CardRules.getCardPoints(playerCards[i][j]);
					}

					// The whole trick goes to the main player's side only when the main player
					// took it; a trick taken by a partner is added to the opponents' total.
					if (mainPlayer > 0) {				
						if (mainPlayer == highest[j]) {
							tPunkteSpielerWir = tPunkteSpielerWir + tPunkteStich;
						} else {
							tPunkteSpielerGegner  = tPunkteSpielerGegner + tPunkteStich;
						}				
					} else {
						// Without a main player, points go to the taker's own slot in tPunkteSP.
						tPunkteSP[highest[j]] = tPunkteSP[highest[j]] + tPunkteStich;
					}

					sb2 = new StringBuilder();		
					// For example, trick 1 worth 25 taken by main player 3 gives "1: ", the suit
					// label, then 25, 25 and 0 on the following lines.
					sb2.append(j);
					sb2.append(": ");
					sb2.append(CardRules.getSuitLabel(trickWinners[j], sheet));
					sb2.append("\n");
					sb2.append(tPunkteStich);
					sb2.append("\n");  

					if (mainPlayer > 0) {				
						sb2.append(tPunkteSpielerWir);
						sb2.append("\n");
						sb2.append(tPunkteSpielerGegner);
					} else {
						sb2.append(tPunkteSP[1]);
						sb2.append("\n");    
						sb2.append(tPunkteSP[2]);
						sb2.append(", ");
						sb2.append(tPunkteSP[3]);
						sb2.append(", ");
						sb2.append(tPunkteSP[4]);
					}

				} else { //keine Karte gespielt
					// Blank text for a taken trick whose lead card is no longer present.
					sb2 = new StringBuilder();
				}
			}  else { //stich noch nicht gespielt
				sb2 = new StringBuilder();
			}

			// Every column from 1 to cardsPerHand is overwritten, so texts from an earlier mode
			// never remain.
			trickPointViews[j].setText(sb2.toString());
			trickPointViews[j].setTextSize(textSize);
		}//fuer alle stiche		
	}

	private void refreshCards() {
		// The start hand uses the width-based sizing and the trick history uses the fixed
		// sixth-of-width sizing; each sizing call runs before its cards are drawn.
		if (isStartblatt) {
			sizeCardsByWidth();
			showStartCards();
		} else {
			sizeStartCards();
			showPlayedCards();
		}
	}

	private void showStartCards() {
		int x;
		Logger.log("showCards_Startblatt start");

		for (int i = 1; i < playerCount + 1; i++){
			for(int j = 1; j < cardsPerHand +1 ; j++){
				// Visibility is reset to VISIBLE because showPlayedCards sets the columns of
				// unplayed tricks to GONE.
				cardViews[i][j].setImageResource(Logger.cardImage(startCards[i][j]));
				// the history view hides the columns of tricks not yet played
				cardViews[i][j].setVisibility(View.VISIBLE);
			}
		}

		Display display = getWindowManager().getDefaultDisplay();
		double displayWidth = display.getWidth(); 
		// Negative right padding makes each card overlap the next; at width 1080 this is 90
		// pixels.
		x = (int) Math.round(displayWidth / 12); //ueberlappung der karten
		for(int i = 1; i < playerCount + 1; i++){
			for(int j = 1; j < cardsPerHand +1 ; j++){
				cardViews[i][j].setPadding (0, 0, -x, 0);
			}
		}

		//pfeile komplett weg - fuer alle spieler
		for(int i = 1; i < playerCount + 1; i++){
			// Column 0 is included, so the arrow in front of the first card is hidden as well.
			for(int j = 0; j < cardsPerHand +1; j++){
				arrowViews[i][j].setVisibility(View.GONE);
				Logger.log("showCards_Startblatt ivPfeil["+i+"]["+j+"]: GONE");
			}
		}

		final boolean isElfterStich = (cardsPerHand == 10);

		// Columns 11 and 12 are set for every player regardless of cardsPerHand: INVISIBLE with 10
		// cards, VISIBLE otherwise.
		for (int j = 11; j <= cardCount; j++) {
			for (int i = 1; i <= playerCount; i++) {
				cardViews[i][j].setVisibility(isElfterStich ? ImageView.INVISIBLE : ImageView.VISIBLE);
			}
		}

		Logger.log("showCards_Startblatt ende");
	}

	private void showPlayedCards() {
		int x;
		int n1, n2, n3, n4;
		boolean isKarteGespielt;
		boolean isPfeilSichtbar;
		int anzGespKarten = 0;//anz gespielter stiche

		Logger.log("showCards start");

		for (int i = 1; i < playerCount + 1; i++){
			for(int j = 1; j < cardsPerHand +1 ; j++){
				// Only the images are set here; visibility and padding follow per trick in the
				// loop below.
				cardViews[i][j].setImageResource(Logger.cardImage(playerCards[i][j]));
			}
		}

		// All staggering is in multiples of arrowSpacing, so every played card gets 3 * x of total
		// horizontal padding.
		x = arrowSpacing;

		n1 = 0;
		n2 = 0;
		n3 = 0;
		n4 = 0;
		
		// Iteration j handles arrow column j and card column j + 1, so the arrow sits in front of
		// the trick it describes.
		for(int j = 0; j < cardsPerHand; j++){ //bis letzten echten stich
			isPfeilSichtbar = highest[j+1] > 0;                   
			// Only player 1's slot is tested, so a trick counts as played when it has a taker and
			// player 1's card is still present; anzGespKarten counts these tricks.
			isKarteGespielt = (highest[j+1] > 0) && (playerCards[1][j+1] > 0);
			
			if (isKarteGespielt) anzGespKarten++; 

			Logger.log("showCards j " + j + " -----------------");
			Logger.log("showCards isKarteGespielt " + isKarteGespielt);
			Logger.log("showCards Hoechster[j+1] " + highest[j+1]);
			Logger.log("showCards Hoechster[" + j + "] " + highest[j]);
			Logger.log("showCards anzGespKarten " + anzGespKarten);

			if (isPfeilSichtbar) {
				Logger.log("showCards isPfeilSichtbar");
				//ausspieler und reihenfolge der folgenden spieler
				n1 = highest[j];
				n2 = Logger.nextPlayer(n1);
				n3 = Logger.nextPlayer(n2);
				n4 = Logger.nextPlayer(n3);

			}


			Logger.log("showCards n1 " + n1);

			for (int i = 1; i < playerCount + 1 ; i++) {
				if (isPfeilSichtbar) {
					arrowViews[i][j].setVisibility(View.VISIBLE);
				} else {
					arrowViews[i][j].setVisibility(View.GONE);
				}

				if (isKarteGespielt) {
					cardViews[i][j+1].setVisibility(View.VISIBLE);
				} else {
					cardViews[i][j+1].setVisibility(View.GONE);
				}


				// The leader's arrow uses the pfeil100_nt1 image and the three following players
				// get pfeil100_0.
				if (isPfeilSichtbar) {		          
					if (i ==n1) {
						arrowViews[i][j].setImageResource(R.drawable.pfeil100_nt1);
					}
					if (i ==n2) {
						arrowViews[i][j].setImageResource(R.drawable.pfeil100_0);
					}
					if (i ==n3) {
						arrowViews[i][j].setImageResource(R.drawable.pfeil100_0);
					}
					if (i ==n4) {
						arrowViews[i][j].setImageResource(R.drawable.pfeil100_0);
					}

				}

				//karten nach spielreihenfolge versetzen
				if (isKarteGespielt) {
					// Stagger by play position: with x = 12, the leader gets padding (0, 36), the
					// second (12, 24), the third (24, 12) and the fourth (36, 0), so the cards
					// step right in the order they were played.
					if (i ==n1) {
						cardViews[i][j+1].setPadding (0, 0, x * 3, 0);
					}
					if (i ==n2) {
						cardViews[i][j+1].setPadding (x, 0, x * 2, 0);
					}
					if (i ==n3) {
						cardViews[i][j+1].setPadding (x * 2, 0, x, 0);
					}
					if (i ==n4) {
						cardViews[i][j+1].setPadding (x * 3, 0, 0, 0);
					}
				}

			}

		}  //fuer alle stiche

		Logger.log("showCards Pfeile am Ende anzGespKarten " + anzGespKarten);

		// The last arrow column marks who leads next: the taker of the last counted trick, or
		// highest[0], the first leader, when none has been counted. This relies on played tricks
		// forming an unbroken run from trick 1.
		n1 = highest[anzGespKarten];
		n2 = Logger.nextPlayer(n1);
		n3 = Logger.nextPlayer(n2);
		n4 = Logger.nextPlayer(n3);

		Logger.log("showCards Pfeile am Ende n1 " + n1);
		Logger.log("showCards Pfeile am Ende n2 " + n2);
		Logger.log("showCards Pfeile am Ende n3 " + n3);
		Logger.log("showCards Pfeile am Ende n4 " + n4);

		for (int i = 1; i < playerCount + 1 ; i++) {
			if (i ==n1) {
				// The next leader is marked with pfeil100_nt0, which differs from pfeil100_nt1
				// used for leaders of played tricks.
				arrowViews[i][cardsPerHand].setImageResource(R.drawable.pfeil100_nt0);
			}

			if (i ==n2) {
				arrowViews[i][cardsPerHand].setImageResource(R.drawable.pfeil100_0);
			}
			if (i ==n3) {
				arrowViews[i][cardsPerHand].setImageResource(R.drawable.pfeil100_0);
			}
			if (i ==n4) {
				arrowViews[i][cardsPerHand].setImageResource(R.drawable.pfeil100_0);
			}

			// This column is shown for all players even when no trick has been played.
			arrowViews[i][cardsPerHand].setVisibility(View.VISIBLE);
		}

		//bei 10 karten die spalten 11 und 12 ausblenden
		final boolean isElfterStich = (cardsPerHand == 10);
		// The loop condition includes isElfterStich, so the loop runs only with 10 cards and then
		// makes columns 11 and 12 INVISIBLE; with other counts these columns keep the visibility
		// set above.
		for (int j = 11; isElfterStich && j <= cardCount; j++) {
			trickPointViews[j].setVisibility(isElfterStich ? TextView.INVISIBLE : TextView.VISIBLE);
			for (int i = 1; i <= playerCount; i++) {
				cardViews[i][j].setVisibility(isElfterStich ? ImageView.INVISIBLE : ImageView.VISIBLE);
				arrowViews[i][j].setVisibility(isElfterStich ? ImageView.INVISIBLE : ImageView.VISIBLE);
			}
		}

		Logger.log("showCards ende");
	}

	private void bindViews() {
		// Must run before computeSizes and before any refresh, since those read the bound fields
		// and arrays.
		mainLayout = (LinearLayout) findViewById(R.id.linearLayout_Main); //background
		textBack = (TextView) findViewById(R.id.textView_buttonZurueck);
		textStartblatt = (TextView) findViewById(R.id.textView_buttonStartblatt);
		textKiMail = (TextView) findViewById(R.id.textView_buttonKIMail);
		buttonStartblatt = (Button) findViewById(R.id.buttonStartblatt);
		buttonBack = (Button) findViewById(R.id.buttonZurueck);
		buttonKiMail = (Button) findViewById(R.id.buttonKIMail);
		buttonWood = (Button) findViewById(R.id.buttonHolz);
		buttonWoodEdel= (Button) findViewById(R.id.buttonHolzEdel);
		buttonGreen= (Button) findViewById(R.id.buttonGruen);
		playerRows[1] = (LinearLayout) findViewById(R.id.linearLayout_SP1);
		playerRows[2] = (LinearLayout) findViewById(R.id.linearLayout_SP2);
		playerRows[3] = (LinearLayout) findViewById(R.id.linearLayout_SP3);
		playerRows[4] = (LinearLayout) findViewById(R.id.linearLayout_SP4);

		scrollView = (HorizontalScrollView) findViewById(R.id.scrollViewMain);
		titleView = (TextView)findViewById(R.id.textView_Title);
		commentView = (TextView)findViewById(R.id.textView_TitleComment);
		viewModeView = (TextView)findViewById(R.id.textView_Ansicht);

		pointsView = (TextView)findViewById(R.id.textView_Punkte);  
		nameViews[1] = (TextView)findViewById(R.id.textView_Name1);
		nameViews[2] = (TextView)findViewById(R.id.textView_Name2);
		nameViews[3] = (TextView)findViewById(R.id.textView_Name3);
		nameViews[4] = (TextView)findViewById(R.id.textView_Name4);      
		trickPointViews[1] = (TextView)findViewById(R.id.textView_Punkte1);  
		trickPointViews[2] = (TextView)findViewById(R.id.textView_Punkte2);
		trickPointViews[3] = (TextView)findViewById(R.id.textView_Punkte3);
		trickPointViews[4] = (TextView)findViewById(R.id.textView_Punkte4);
		trickPointViews[5] = (TextView)findViewById(R.id.textView_Punkte5);
		trickPointViews[6] = (TextView)findViewById(R.id.textView_Punkte6);
		trickPointViews[7] = (TextView)findViewById(R.id.textView_Punkte7);
		trickPointViews[8] = (TextView)findViewById(R.id.textView_Punkte8);
		trickPointViews[9] = (TextView)findViewById(R.id.textView_Punkte9);
		trickPointViews[10] = (TextView)findViewById(R.id.textView_Punkte10);  
		trickPointViews[11] = (TextView)findViewById(R.id.textView_Punkte11);
		trickPointViews[12] = (TextView)findViewById(R.id.textView_Punkte12);


		// Card ids follow player*100 + column, for example ImageView_307 for player 3, column 7.
		cardViews[1][1] = (ImageView) findViewById(R.id.ImageView_101);
		cardViews[1][2] = (ImageView) findViewById(R.id.ImageView_102);
		cardViews[1][3] = (ImageView) findViewById(R.id.ImageView_103);
		cardViews[1][4] = (ImageView) findViewById(R.id.ImageView_104);
		cardViews[1][5] = (ImageView) findViewById(R.id.ImageView_105);
		cardViews[1][6] = (ImageView) findViewById(R.id.ImageView_106);
		cardViews[1][7] = (ImageView) findViewById(R.id.ImageView_107);
		cardViews[1][8] = (ImageView) findViewById(R.id.ImageView_108);
		cardViews[1][9] = (ImageView) findViewById(R.id.ImageView_109);
		cardViews[1][10] = (ImageView) findViewById(R.id.ImageView_110);
		cardViews[1][11] = (ImageView) findViewById(R.id.ImageView_111);
		cardViews[1][12] = (ImageView) findViewById(R.id.ImageView_112);
		cardViews[2][1] = (ImageView) findViewById(R.id.ImageView_201);
		cardViews[2][2] = (ImageView) findViewById(R.id.ImageView_202);
		cardViews[2][3] = (ImageView) findViewById(R.id.ImageView_203);
		cardViews[2][4] = (ImageView) findViewById(R.id.ImageView_204);
		cardViews[2][5] = (ImageView) findViewById(R.id.ImageView_205);
		cardViews[2][6] = (ImageView) findViewById(R.id.ImageView_206);
		cardViews[2][7] = (ImageView) findViewById(R.id.ImageView_207);
		cardViews[2][8] = (ImageView) findViewById(R.id.ImageView_208);
		cardViews[2][9] = (ImageView) findViewById(R.id.ImageView_209);
		cardViews[2][10] = (ImageView) findViewById(R.id.ImageView_210);
		cardViews[2][11] = (ImageView) findViewById(R.id.ImageView_211);
		cardViews[2][12] = (ImageView) findViewById(R.id.ImageView_212);
		cardViews[3][1] = (ImageView) findViewById(R.id.ImageView_301);
		cardViews[3][2] = (ImageView) findViewById(R.id.ImageView_302);
		cardViews[3][3] = (ImageView) findViewById(R.id.ImageView_303);
		cardViews[3][4] = (ImageView) findViewById(R.id.ImageView_304);
		cardViews[3][5] = (ImageView) findViewById(R.id.ImageView_305);
		cardViews[3][6] = (ImageView) findViewById(R.id.ImageView_306);
		cardViews[3][7] = (ImageView) findViewById(R.id.ImageView_307);
		cardViews[3][8] = (ImageView) findViewById(R.id.ImageView_308);
		cardViews[3][9] = (ImageView) findViewById(R.id.ImageView_309);
		cardViews[3][10] = (ImageView) findViewById(R.id.ImageView_310);
		cardViews[3][11] = (ImageView) findViewById(R.id.ImageView_311);
		cardViews[3][12] = (ImageView) findViewById(R.id.ImageView_312);
		cardViews[4][1] = (ImageView) findViewById(R.id.ImageView_401);
		cardViews[4][2] = (ImageView) findViewById(R.id.ImageView_402);
		cardViews[4][3] = (ImageView) findViewById(R.id.ImageView_403);
		cardViews[4][4] = (ImageView) findViewById(R.id.ImageView_404);
		cardViews[4][5] = (ImageView) findViewById(R.id.ImageView_405);
		cardViews[4][6] = (ImageView) findViewById(R.id.ImageView_406);
		cardViews[4][7] = (ImageView) findViewById(R.id.ImageView_407);
		cardViews[4][8] = (ImageView) findViewById(R.id.ImageView_408);
		cardViews[4][9] = (ImageView) findViewById(R.id.ImageView_409);
		cardViews[4][10] = (ImageView) findViewById(R.id.ImageView_410);
		cardViews[4][11] = (ImageView) findViewById(R.id.ImageView_411);
		cardViews[4][12] = (ImageView) findViewById(R.id.ImageView_412);          

		// Arrow ids add a P to the same pattern and start at column 0, ImageView_100P.
		arrowViews[1][0] = (ImageView) findViewById(R.id.ImageView_100P);
		arrowViews[1][1] = (ImageView) findViewById(R.id.ImageView_101P);
		arrowViews[1][2] = (ImageView) findViewById(R.id.ImageView_102P);
		arrowViews[1][3] = (ImageView) findViewById(R.id.ImageView_103P);
		arrowViews[1][4] = (ImageView) findViewById(R.id.ImageView_104P);
		arrowViews[1][5] = (ImageView) findViewById(R.id.ImageView_105P);
		arrowViews[1][6] = (ImageView) findViewById(R.id.ImageView_106P);
		arrowViews[1][7] = (ImageView) findViewById(R.id.ImageView_107P);
		arrowViews[1][8] = (ImageView) findViewById(R.id.ImageView_108P);
		arrowViews[1][9] = (ImageView) findViewById(R.id.ImageView_109P);
		arrowViews[1][10] = (ImageView) findViewById(R.id.ImageView_110P);
		arrowViews[1][11] = (ImageView) findViewById(R.id.ImageView_111P);
		arrowViews[1][12] = (ImageView) findViewById(R.id.ImageView_112P);
		arrowViews[2][0] = (ImageView) findViewById(R.id.ImageView_200P);
		arrowViews[2][1] = (ImageView) findViewById(R.id.ImageView_201P);
		arrowViews[2][2] = (ImageView) findViewById(R.id.ImageView_202P);
		arrowViews[2][3] = (ImageView) findViewById(R.id.ImageView_203P);
		arrowViews[2][4] = (ImageView) findViewById(R.id.ImageView_204P);
		arrowViews[2][5] = (ImageView) findViewById(R.id.ImageView_205P);
		arrowViews[2][6] = (ImageView) findViewById(R.id.ImageView_206P);
		arrowViews[2][7] = (ImageView) findViewById(R.id.ImageView_207P);
		arrowViews[2][8] = (ImageView) findViewById(R.id.ImageView_208P);
		arrowViews[2][9] = (ImageView) findViewById(R.id.ImageView_209P);
		arrowViews[2][10] = (ImageView) findViewById(R.id.ImageView_210P);
		arrowViews[2][11] = (ImageView) findViewById(R.id.ImageView_211P);
		arrowViews[2][12] = (ImageView) findViewById(R.id.ImageView_212P);
		arrowViews[3][0] = (ImageView) findViewById(R.id.ImageView_300P);
		arrowViews[3][1] = (ImageView) findViewById(R.id.ImageView_301P);
		arrowViews[3][2] = (ImageView) findViewById(R.id.ImageView_302P);
		arrowViews[3][3] = (ImageView) findViewById(R.id.ImageView_303P);
		arrowViews[3][4] = (ImageView) findViewById(R.id.ImageView_304P);
		arrowViews[3][5] = (ImageView) findViewById(R.id.ImageView_305P);
		arrowViews[3][6] = (ImageView) findViewById(R.id.ImageView_306P);
		arrowViews[3][7] = (ImageView) findViewById(R.id.ImageView_307P);
		arrowViews[3][8] = (ImageView) findViewById(R.id.ImageView_308P);
		arrowViews[3][9] = (ImageView) findViewById(R.id.ImageView_309P);
		arrowViews[3][10] = (ImageView) findViewById(R.id.ImageView_310P);
		arrowViews[3][11] = (ImageView) findViewById(R.id.ImageView_311P);
		arrowViews[3][12] = (ImageView) findViewById(R.id.ImageView_312P);
		arrowViews[4][0] = (ImageView) findViewById(R.id.ImageView_400P);
		arrowViews[4][1] = (ImageView) findViewById(R.id.ImageView_401P);
		arrowViews[4][2] = (ImageView) findViewById(R.id.ImageView_402P);
		arrowViews[4][3] = (ImageView) findViewById(R.id.ImageView_403P);
		arrowViews[4][4] = (ImageView) findViewById(R.id.ImageView_404P);
		arrowViews[4][5] = (ImageView) findViewById(R.id.ImageView_405P);
		arrowViews[4][6] = (ImageView) findViewById(R.id.ImageView_406P);
		arrowViews[4][7] = (ImageView) findViewById(R.id.ImageView_407P);
		arrowViews[4][8] = (ImageView) findViewById(R.id.ImageView_408P);
		arrowViews[4][9] = (ImageView) findViewById(R.id.ImageView_409P);
		arrowViews[4][10] = (ImageView) findViewById(R.id.ImageView_410P);
		arrowViews[4][11] = (ImageView) findViewById(R.id.ImageView_411P);
		arrowViews[4][12] = (ImageView) findViewById(R.id.ImageView_412P);
	}

	private void updateTitle(){
		// For example, in history mode with main player 2 named Anna this builds "Spielverlauf:
		// Anna: " followed by the game name, a space and the hand announcement, plus "
		// (ungewertet)" for a training game.
		String title = "";
		if (isStartblatt) {
			title = title + "Startkarten: ";						
		} else {
			title = title + "Spielverlauf: ";		
		}

		if (mainPlayer > 0) {
			title = title + playerNames[mainPlayer] + ": ";
		}
		
		title = title + gameName + " " + handAnnouncement;
		
		if (isTraining) title = title + " (ungewertet)";
		
		titleView.setText(title);

		// The comment text is still set on its view, but the view is hidden straight after.
		commentView.setText(commentText);
		//im titel integriert
		commentView.setVisibility(View.GONE);
	}

	private void refreshView() {
		// Cards first, then points and title; refreshCards resizes the card views before drawing
		// them.
		refreshCards();
		refreshScoreTexts();
		updateTitle();
		
		String buttonText;
		if (isStartblatt) {
			buttonText = "Verlauf";			
		} else {
			buttonText = "Startblatt";
		}
		// The button label names the mode the button switches to, not the current one.
		textStartblatt.setText(buttonText);
		scrollToStart();
	}

	public void applyBackground() {
		// Only 0, 1 and 2 change the background; any other value leaves the layout's own
		// background.
		if (background == 0) {
			setGreenBackground();
		}
		if (background == 1) {
			setWoodBackground();
		}
		if (background == 2) {
			setWoodEdelBackground();
		}
	}

	//hintergrund merken
	public void saveBackground(int pBackground) {

		Logger.log("spielverlauf writeini nur config_Spielverlauf_BG start");

		background = pBackground;
		// Mode 0 is Context.MODE_PRIVATE; the file name comes from the Intent extra
		// configSharedPreferenceName.
		SharedPreferences.Editor editor = getSharedPreferences(prefsName, 0).edit();
		editor.putInt("config_Spielverlauf_BG", pBackground);
		// commit writes synchronously on the UI thread and its boolean result is ignored.
		editor.commit();

		Logger.log("spielverlauf writeini nur config_Spielverlauf_BG end");
	}

	public void onClickBGGruen(View view) {
		// The new background is drawn first and then saved under the matching code 0, 1 or 2 that
		// applyBackground reads.
		setGreenBackground();
		saveBackground(0);
	}

	public void onClickBGHolz(View view) {
		setWoodBackground();
		saveBackground(1);
	}

	public void onClickBGHolzEdel(View view) {
		setWoodEdelBackground();
		saveBackground(2);
	}

	public void onClickGeber(View v) {
		// The view's tag must hold a whole number, otherwise Integer.parseInt throws
		// NumberFormatException. The new dealer is returned only by onClickSpielen and is not
		// redrawn here.
		dealer =  Integer.parseInt(v.getTag().toString());
	}

	public void onClickKIMail(View view) {
		// Ends with result code 1000 and no data, which the caller can tell apart from
		// RESULT_FIRST_USER and RESULT_CANCELED.
		setResult(1000);
		finish();
	}


	public void onClickSpielen(View view) {
		//karten und geber zurueckgeben
		Intent resultData = new Intent();
		Bundle buendel = new Bundle();

		// Returns the current hands under the same keys KartenSP1 to KartenSP4 that onCreate
		// reads, together with the dealer under Geber.
		for (int i = 1; i < playerCount + 1; i++){
			buendel.putIntArray("KartenSP" + i, playerCards[i]);	
		} 
		buendel.putInt("Geber", dealer);

		resultData.putExtras(buendel);

		// RESULT_FIRST_USER tells the caller that data is attached.
		setResult(RESULT_FIRST_USER, resultData);

		finish();
	}

	public void onClickStartblatt(View view) {
		// Only the display mode changes; the card data stays as read in onCreate.
		isStartblatt = !isStartblatt;

		refreshView();
	}

	public void onClickZurueck(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielverlauf_blattdarstellung);

		// Without this extra the factor is 0, so textSize, titleSize and the scaled button sizes
		// in computeSizes all become 0.
		displayFactor =  getIntent().getDoubleExtra("DisplayFaktor", 0);
		sound = getIntent().getBooleanExtra("configSound", false);
		prefsName =  getIntent().getStringExtra("configSharedPreferenceName");
		kiButtonVisible =  getIntent().getBooleanExtra("configKISpielkommentarButtonAnzeige", false);
		testMode =  getIntent().getBooleanExtra("isTestMode", false);
		// Without the extra, the background defaults to 2, the wide wood image.
		background =  getIntent().getIntExtra("config_Spielverlauf_BG", 2);
		sheet = getIntent().getIntExtra("configBlatt", 0);
		gameName =  getIntent().getStringExtra("SpielName");
		playerNames = getIntent().getStringArrayExtra("spielerNamen");
		// Must be read before computeSizes, whose loops stop at cardsPerHand.
		cardsPerHand = getIntent().getIntExtra("configAnzKartenGesamtInHand", 12);
		trumpffarbe = getIntent().getIntExtra("aTrumpffarbe", 4);
		dullenKarte = getIntent().getIntExtra("DullenKarte", 22);
		mitDullenSpiel = getIntent().getBooleanExtra("mitDullenSpiel", false); 
		withJoker = getIntent().getBooleanExtra("mitJokerSpiel", false); 
		schweinchenAngesagt = getIntent().getBooleanExtra("isSchweinchenAngesagt", false); 

		// For example, factor 1.5 gives text size 18 and title size 21.
		textSize = (int)(12 * displayFactor);
		titleSize = (int)(14 * displayFactor);

		// Views are bound before sizing, because computeSizes resizes rows, arrows, name views and
		// buttons through the bound fields.
		bindViews();

		computeSizes(); //die pixel per maß berechnen

		// Clears a selection left over in the static fields from an earlier instance.
		selectedCardTag = 0;
		swapCardTag = 0;
		wrongCardNumber = 0;
		wrongCardPlayer = 0;

		// Each row of playerCards and startCards is replaced by the Intent array for that player,
		// so cards are indexed from 1 in those arrays as well.
		for (int r = 1; r < playerCount + 1; r++){
			//aktuelle karten
			playerCards[r] = getIntent().getIntArrayExtra("KartenSP" + r);
			//karten zu spielbeginn
			startCards[r] = getIntent().getIntArrayExtra("Karten_StartBlattSP" + r);					
		} 

		commentText = getIntent().getStringExtra("aText");
		dealer =  getIntent().getIntExtra("Geber", 1);
		// The Intent array itself is used and its slot 0 is overwritten, so the array must have at
		// least cardsPerHand + 1 entries.
		highest = getIntent().getIntArrayExtra("Hoechster");
		//der erste stich wird vom spieler nach dem geber eroeffnet
		highest[0] = Logger.nextPlayer(dealer);
		Logger.log("showCards Hoechster[0] ERST: " + highest[0]);

		mainGame =  getIntent().getIntExtra("HauptSpiel", 1);
		// Defaults to player 1; a value of 0 or less switches the scores and labels to per-player
		// mode.
		mainPlayer = getIntent().getIntExtra("HauptSpieler", 1);
		handAnnouncement = getIntent().getStringExtra("HandAnsageZusatz");
		isTraining = getIntent().getBooleanExtra("aIsTraining", false);

		//startblatt nur anbieten, wenn startkarten vorhanden sind
		buttonStartblatt.setEnabled(startCards[1][1] > 0);
		// Only the first card of player 1 is tested to decide whether any start hand was supplied.
		textStartblatt.setEnabled(startCards[1][1] > 0);

		titleView.setTextSize(titleSize);
		commentView.setTextSize(textSize);
		viewModeView.setTextSize(titleSize);
		// playerNames must contain entries 1 to 4; slot 0 is not read.
		for (int j = 1; j < playerCount + 1; j++) {
			nameViews[j].setText(playerNames[j]);
			nameViews[j].setTextSize(textSize);
		}
		textStartblatt.setTextSize(titleSize);
		textBack.setTextSize(titleSize);
		textKiMail.setTextSize(titleSize);

		// The mail button and its label are shown or hidden together.
		if (kiButtonVisible) {
			textKiMail.setVisibility(View.VISIBLE);
			buttonKiMail.setVisibility(View.VISIBLE);
		} else {
			textKiMail.setVisibility(View.GONE);
			buttonKiMail.setVisibility(View.GONE);
		}

		applyBackground();
		// isStartblatt is set just before the first refreshView so that the first draw always
		// shows the trick history.
		isStartblatt = false;
		refreshView();
	}

	public void onclickcard(View v){
		// Card taps are handled only while the mail button is shown; otherwise they have no
		// effect.
		if (kiButtonVisible) onclickcard_(v);
	}

	//karte auswaehlen bzw. auswahl aufheben
	public void onclickcard_(View v){
		// The tapped view's tag must be numeric and follow the player*100 + position pattern that
		// cardPosition and playerOfCard decode.
		int newTag = Integer.parseInt(v.getTag().toString());
		boolean isSameCard = false;

		Logger.log("spielverlauf onclickcard tNue: " + newTag);

		// Three cases: no previous selection, a tap on the selected card, which clears the
		// selection, or a tap on another card, which moves the selection; in the last two the old
		// card's darkening is removed first.
		if (selectedCardTag == 0) {
			Logger.log("spielverlauf onclickcard NEU");
		} else {
			if (selectedCardTag == newTag) {
				Logger.log("spielverlauf onclickcard ALT");

				selectedCardImageView.setColorFilter(null);
				isSameCard = true;
			} else {
				Logger.log("spielverlauf onclickcard CHANGE");

				selectedCardImageView.setColorFilter(null);
			}

		}

		if (!isSameCard) {
			selectedCardTag = newTag;
			selectedCardImageView = (ImageView)v;
			// Multiplying with grey 0x888888 darkens the selected card to mark it.
			selectedCardImageView.setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);  		    

			// For example, tag 412 gives wrongCardPlayer 4 and wrongCardNumber 12.
			wrongCardNumber = cardPosition(selectedCardTag);
			wrongCardPlayer = playerOfCard(selectedCardTag);
		} else {
			//auswahl aufgehoben
			selectedCardTag = 0;
			// Clearing the selection resets the tag and both public values to 0, the same state
			// onCreate starts with.
			wrongCardNumber = 0;
			wrongCardPlayer = 0;
		}   

		Logger.log("spielverlauf onclickcard FalschGespielteKarteSpieler: " + wrongCardPlayer);
		Logger.log("spielverlauf onclickcard FalschGespielteKartenNummerImBlatt: " + wrongCardNumber);
	} 	

	public void onclickcard_fuertauschen(View v){
	}

	public void onclickpfeil(View v){
	}	

}
