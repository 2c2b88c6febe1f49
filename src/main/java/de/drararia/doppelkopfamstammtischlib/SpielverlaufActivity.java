/*
 * Lets the user rearrange the cards of four players' hands on a 12-row by 4-column grid of card
 * images, and pick a dealer. onCreate takes the four hand arrays and the dealer from the launching
 * Intent's extras, stores them in static fields and draws them. Two taps on card views swap the
 * two cards, which may be in the same hand or in different hands. Each tapped view's tag encodes a
 * player and an index as player*100 + index. onClickSpielen hands the edited arrays and the dealer
 * back as the activity result and closes the screen.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import util.CardUtils;

public class SpielverlaufActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Hands of players 1 to 4. onCreate replaces these with the arrays from the Intent, and swaps
     * write straight into them, so the same arrays go back in the result. Because they are static,
     * they are shared by every instance of this activity.
     */
    public static int[] player1Hand = new int[9];//Karten von SP1
    public static int[] player2Hand = new int[9];
    public static int[] player3Hand = new int[9];
    public static int[] player4Hand = new int[9];
    /**
     * One view per hand slot, in row-major order. Row r, player p shows playerpHand[r], so the
     * rows map to array indices 1 to 12.
     */
    private ImageView handRow1Player1View, handRow1Player2View, handRow1Player3View, handRow1Player4View, handRow2Player1View, handRow2Player2View, handRow2Player3View, handRow2Player4View, handRow3Player1View, handRow3Player2View, handRow3Player3View, handRow3Player4View, handRow4Player1View, handRow4Player2View, handRow4Player3View, handRow4Player4View, handRow5Player1View, handRow5Player2View, handRow5Player3View, handRow5Player4View, handRow6Player1View, handRow6Player2View, handRow6Player3View, handRow6Player4View, handRow7Player1View, handRow7Player2View, handRow7Player3View, handRow7Player4View, handRow8Player1View, handRow8Player2View, handRow8Player3View, handRow8Player4View, handRow9Player1View, handRow9Player2View, handRow9Player3View, handRow9Player4View, handRow10Player1View, handRow10Player2View, handRow10Player3View, handRow10Player4View, handRow11Player1View, handRow11Player2View, handRow11Player3View, handRow11Player4View, handRow12Player1View, handRow12Player2View, handRow12Player3View, handRow12Player4View;
    /**
     * Tag values of the first and second tapped card. 0 means no card is selected yet, which is
     * safe because every valid tag is 100 or more.
     */
    private static int firstSwapPos = 0, secondSwapPos = 0;
    /**
     * Dealer number. It is set from the Intent in onCreate and from onClickGeber, then returned by
     * onClickSpielen.
     */
    private static int dealer = 1;

    /**
     * Looks up the card at an encoded position by splitting it into player and index. For example,
     * 307 gives player 3 and reads player3Hand[7].
     */
    private int cardAt(int handPos) {
        int player = playerOf(handPos);
        int result = 0;
        if (player == 1) result = player1Hand[handPos - 100];
        if (player == 2) result = player2Hand[handPos - 200];
        if (player == 3) result = player3Hand[handPos - 300];
        if (player == 4) result = player4Hand[handPos - 400];
        return result;
    }

    /**
     * Strips the hundreds that encode the player and returns the array index. For example, 412
     * gives 12 and 105 gives 5.
     */
    private int indexInHand(int handPos) {
        int player = playerOf(handPos);
        int result = 0;
        if (player == 4) result = handPos - 400;
        if (player == 3) result = handPos - 300;
        if (player == 2) result = handPos - 200;
        if (player == 1) result = handPos - 100;
        return result;
    }

    /**
     * Decodes the player from the hundreds range: below 200 is 1, 200 to 299 is 2, 300 to 399 is
     * 3, and anything from 400 up is 4. For example, 256 gives 2, and 0 would also fall into
     * player 1.
     */
    private int playerOf(int handPos) {
        int result = 0;
        if (handPos < 200)
            result = 1;
        else {
            if (handPos < 300)
                result = 2;
            else {
                if (handPos < 400)
                    result = 3;
                else
                    result = 4;
            }
        }
        return result;
    }

    /**
     * Stores a card at a decoded player and index. A player number outside 1 to 4 matches no
     * branch, so nothing is written.
     */
    private void setCardAt(int card, int player, int index) {
        if (player == 1) player1Hand[index] = card;
        if (player == 2) player2Hand[index] = card;
        if (player == 3) player3Hand[index] = card;
        if (player == 4) player4Hand[index] = card;
    }

    /**
     * Redraws all 48 views from array indices 1 to 12 of each hand. Index 0 is never shown, and
     * each array must have at least 13 entries or the reads throw ArrayIndexOutOfBoundsException.
     */
    private void refreshCardImages() {
        handRow1Player1View.setImageResource(CardUtils.cardImage(player1Hand[1]));
        handRow1Player2View.setImageResource(CardUtils.cardImage(player2Hand[1]));
        handRow1Player3View.setImageResource(CardUtils.cardImage(player3Hand[1]));
        handRow1Player4View.setImageResource(CardUtils.cardImage(player4Hand[1]));

        handRow2Player1View.setImageResource(CardUtils.cardImage(player1Hand[2]));
        handRow2Player2View.setImageResource(CardUtils.cardImage(player2Hand[2]));
        handRow2Player3View.setImageResource(CardUtils.cardImage(player3Hand[2]));
        handRow2Player4View.setImageResource(CardUtils.cardImage(player4Hand[2]));

        handRow3Player1View.setImageResource(CardUtils.cardImage(player1Hand[3]));
        handRow3Player2View.setImageResource(CardUtils.cardImage(player2Hand[3]));
        handRow3Player3View.setImageResource(CardUtils.cardImage(player3Hand[3]));
        handRow3Player4View.setImageResource(CardUtils.cardImage(player4Hand[3]));

        handRow4Player1View.setImageResource(CardUtils.cardImage(player1Hand[4]));
        handRow4Player2View.setImageResource(CardUtils.cardImage(player2Hand[4]));
        handRow4Player3View.setImageResource(CardUtils.cardImage(player3Hand[4]));
        handRow4Player4View.setImageResource(CardUtils.cardImage(player4Hand[4]));

        handRow5Player1View.setImageResource(CardUtils.cardImage(player1Hand[5]));
        handRow5Player2View.setImageResource(CardUtils.cardImage(player2Hand[5]));
        handRow5Player3View.setImageResource(CardUtils.cardImage(player3Hand[5]));
        handRow5Player4View.setImageResource(CardUtils.cardImage(player4Hand[5]));

        handRow6Player1View.setImageResource(CardUtils.cardImage(player1Hand[6]));
        handRow6Player2View.setImageResource(CardUtils.cardImage(player2Hand[6]));
        handRow6Player3View.setImageResource(CardUtils.cardImage(player3Hand[6]));
        handRow6Player4View.setImageResource(CardUtils.cardImage(player4Hand[6]));

        handRow7Player1View.setImageResource(CardUtils.cardImage(player1Hand[7]));
        handRow7Player2View.setImageResource(CardUtils.cardImage(player2Hand[7]));
        handRow7Player3View.setImageResource(CardUtils.cardImage(player3Hand[7]));
        handRow7Player4View.setImageResource(CardUtils.cardImage(player4Hand[7]));

        handRow8Player1View.setImageResource(CardUtils.cardImage(player1Hand[8]));
        handRow8Player2View.setImageResource(CardUtils.cardImage(player2Hand[8]));
        handRow8Player3View.setImageResource(CardUtils.cardImage(player3Hand[8]));
        handRow8Player4View.setImageResource(CardUtils.cardImage(player4Hand[8]));

        handRow9Player1View.setImageResource(CardUtils.cardImage(player1Hand[9]));
        handRow9Player2View.setImageResource(CardUtils.cardImage(player2Hand[9]));
        handRow9Player3View.setImageResource(CardUtils.cardImage(player3Hand[9]));
        handRow9Player4View.setImageResource(CardUtils.cardImage(player4Hand[9]));

        handRow10Player1View.setImageResource(CardUtils.cardImage(player1Hand[10]));
        handRow10Player2View.setImageResource(CardUtils.cardImage(player2Hand[10]));
        handRow10Player3View.setImageResource(CardUtils.cardImage(player3Hand[10]));
        handRow10Player4View.setImageResource(CardUtils.cardImage(player4Hand[10]));

        handRow11Player1View.setImageResource(CardUtils.cardImage(player1Hand[11]));
        handRow11Player2View.setImageResource(CardUtils.cardImage(player2Hand[11]));
        handRow11Player3View.setImageResource(CardUtils.cardImage(player3Hand[11]));
        handRow11Player4View.setImageResource(CardUtils.cardImage(player4Hand[11]));

        handRow12Player1View.setImageResource(CardUtils.cardImage(player1Hand[12]));
        handRow12Player2View.setImageResource(CardUtils.cardImage(player2Hand[12]));
        handRow12Player3View.setImageResource(CardUtils.cardImage(player3Hand[12]));
        handRow12Player4View.setImageResource(CardUtils.cardImage(player4Hand[12]));
    }

    /**
     * The tapped view's tag must be a decimal integer; it becomes the dealer number.
     */
    public void onClickGeber(View v) {
        dealer = Integer.parseInt(v.getTag().toString());
    }

    /**
     * Packs the current hands, including any swaps, and the dealer into a result Bundle under the
     * same keys onCreate reads from, so the caller can read them back the same way.
     */
    public void onClickSpielen(View v) {
        Intent myIntent = new Intent();
        Bundle myBundle = new Bundle();
        myBundle.putIntArray("KartenSP1", SpielverlaufActivity.player1Hand);
        myBundle.putIntArray("KartenSP2", SpielverlaufActivity.player2Hand);
        myBundle.putIntArray("KartenSP3", SpielverlaufActivity.player3Hand);
        myBundle.putIntArray("KartenSP4", SpielverlaufActivity.player4Hand);
        myBundle.putInt("Geber", dealer);
        myIntent.putExtras(myBundle);
        // The caller receives result code 1 together with this Intent; finish() closes the screen
        // right after.
        setResult(1, myIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(doppelkopf.am.stammtisch.free.R.layout.spielverlauf);

        // Resource ids run row by row: the view for row r, player p is ImageView_(4*(r-1)+p). For
        // example, row 3, player 2 is ImageView_10.
        handRow1Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_1);
        handRow1Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_2);
        handRow1Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_3);
        handRow1Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_4);

        handRow2Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_5);
        handRow2Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_6);
        handRow2Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_7);
        handRow2Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_8);

        handRow3Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_9);
        handRow3Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_10);
        handRow3Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_11);
        handRow3Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_12);

        handRow4Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_13);
        handRow4Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_14);
        handRow4Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_15);
        handRow4Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_16);

        handRow5Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_17);
        handRow5Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_18);
        handRow5Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_19);
        handRow5Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_20);

        handRow6Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_21);
        handRow6Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_22);
        handRow6Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_23);
        handRow6Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_24);

        handRow7Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_25);
        handRow7Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_26);
        handRow7Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_27);
        handRow7Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_28);

        handRow8Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_29);
        handRow8Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_30);
        handRow8Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_31);
        handRow8Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_32);

        handRow9Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_33);
        handRow9Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_34);
        handRow9Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_35);
        handRow9Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_36);

        handRow10Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_37);
        handRow10Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_38);
        handRow10Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_39);
        handRow10Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_40);

        handRow11Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_41);
        handRow11Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_42);
        handRow11Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_43);
        handRow11Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_44);

        handRow12Player1View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_45);
        handRow12Player2View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_46);
        handRow12Player3View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_47);
        handRow12Player4View = findViewById(doppelkopf.am.stammtisch.free.R.id.ImageView_48);

        // All four extras must be present: getIntArrayExtra returns null for a missing key, and
        // the refreshCardImages call below would then throw a NullPointerException.
        player1Hand = getIntent().getIntArrayExtra("KartenSP1");
        player2Hand = getIntent().getIntArrayExtra("KartenSP2");
        player3Hand = getIntent().getIntArrayExtra("KartenSP3");
        player4Hand = getIntent().getIntArrayExtra("KartenSP4");
        // If the caller passed no dealer, player 1 is the dealer.
        dealer = getIntent().getIntExtra("Geber", 1);

        refreshCardImages();
    }

    /**
     * Two-tap swap. The first tap only remembers the tag; the second performs the swap and clears
     * both selections, so the third tap starts a new pair. Tapping the same card twice swaps it
     * with itself and leaves the hands unchanged.
     */
    public void onclickcard(View v) {
        if (firstSwapPos == 0)
            firstSwapPos = Integer.parseInt(v.getTag().toString());
        else if (secondSwapPos == 0) {//zweiter klick
            secondSwapPos = Integer.parseInt(v.getTag().toString());

            // Both cards are read before either write. If the first write happened before reading
            // the second card, it would overwrite that card and duplicate it.
            int k1 = cardAt(firstSwapPos);
            int k2 = cardAt(secondSwapPos);

            // The toast shows the raw encoded tags, for example "Tausch: 103 <-> 407".
            Toast.makeText(this, "Tausch: " + firstSwapPos + " <-> " + secondSwapPos, Toast.LENGTH_SHORT).show();
            CardUtils.log("Tauschkarte pos1: " + indexInHand(firstSwapPos) + " pos2: " + indexInHand(secondSwapPos));
            CardUtils.log("Tauschkarte sp1: " + playerOf(firstSwapPos) + " sp2: " + playerOf(secondSwapPos));

            // Each card goes to the other position. For example, tags 103 and 407 put
            // player4Hand[7]'s card into player1Hand[3], and the old player1Hand[3] card into
            // player4Hand[7].
            setCardAt(k2, playerOf(firstSwapPos), indexInHand(firstSwapPos));
            setCardAt(k1, playerOf(secondSwapPos), indexInHand(secondSwapPos));

            refreshCardImages();

            // Clearing both fields re-arms the first-tap branch. Without this, secondSwapPos would
            // stay nonzero and later taps would do nothing.
            firstSwapPos = 0;
            secondSwapPos = 0;
        }
    }
}
