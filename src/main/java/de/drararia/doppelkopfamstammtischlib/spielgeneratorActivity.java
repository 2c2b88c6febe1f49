/*
 * Shows a hand of twelve card images read from an int array passed under "freieKarten", sized from
 * the screen width. The user picks one card by its view tag: every other card is grayed with a
 * multiply filter, and the picked one is left plain. The static freeCards array is the shared
 * state. onCreate replaces it with the intent's array, refreshCardImages turns its values into
 * images, and onClickSpielen returns it with result 1. onCreate must run first, because every card
 * view field is null until it has looked them up.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import doppelkopf.am.stammtisch.free.R;

import util.DebugLog;

public class spielgeneratorActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Indexed by card value minus one, so valid values run 1 to 32. Values 13, 14, 19, 20, 25, 26,
     * 31 and 32 all map to k0. Example: value 18 reads index 17, k18; value 19 reads index 18, k0.
     * A value above 32 throws ArrayIndexOutOfBoundsException; cardImage shows 0 (no card) as k0.
     */
    private Integer[] cardImages =
            {
            R.drawable.k1
            , R.drawable.k2
            , R.drawable.k3
            , R.drawable.k4
            , R.drawable.k5
            , R.drawable.k6
            , R.drawable.k7
            , R.drawable.k8
            , R.drawable.k9
            , R.drawable.k10
            , R.drawable.k11
            , R.drawable.k12
            , R.drawable.k0
            , R.drawable.k0
            , R.drawable.k15
            , R.drawable.k16
            , R.drawable.k17
            , R.drawable.k18
            , R.drawable.k0
            , R.drawable.k0
            , R.drawable.k21
            , R.drawable.k22
            , R.drawable.k23
            , R.drawable.k24
            , R.drawable.k0
            , R.drawable.k0
            , R.drawable.k27
            , R.drawable.k28
            , R.drawable.k29
            , R.drawable.k30
            , R.drawable.k0
            , R.drawable.k0
    };

    /**
     * Holds the number parsed from the tag of the last clicked card view; selectCard acts only on
     * 1 to 12.
     */
    private int selectedCard;
    private int selectedWidth;
    private int selectedHeight;

    private ImageView selectedView;
    private ImageView cardView1;
    private ImageView cardView2;
    private ImageView cardView3;
    private ImageView cardView4;
    private ImageView cardView5;
    private ImageView cardView6;
    private ImageView cardView7;
    private ImageView cardView8;
    private ImageView cardView9;
    private ImageView cardView10;
    private ImageView cardView11;
    private ImageView cardView12;

    /**
     * Static, so the hand outlives a single instance. onCreate replaces this array with the one
     * from the intent, so its length becomes whatever the caller sent, twelve from the test page.
     */
    public static int[] freeCards = new int[13];

    /**
     * A gray MULTIPLY filter darkens every pixel of the card image, and a null filter restores it.
     * Card numbers outside 1 to 12 match no branch and change nothing.
     */
    private void setCardHighlight(int cardNumber, boolean highlight) {
        if (highlight) {
            if (cardNumber == 1) {
                cardView1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 2) {
                cardView2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 3) {
                cardView3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 4) {
                cardView4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 5) {
                cardView5.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 6) {
                cardView6.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 7) {
                cardView7.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 8) {
                cardView8.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 9) {
                cardView9.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 10) {
                cardView10.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 11) {
                cardView11.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            if (cardNumber == 12) {
                cardView12.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        }
        else  {
            if (cardNumber == 1) {
                cardView1.setColorFilter(null);
            }
            if (cardNumber == 2) {
                cardView2.setColorFilter(null);
            }
            if (cardNumber == 3) {
                cardView3.setColorFilter(null);
            }
            if (cardNumber == 4) {
                cardView4.setColorFilter(null);
            }
            if (cardNumber == 5) {
                cardView5.setColorFilter(null);
            }
            if (cardNumber == 6) {
                cardView6.setColorFilter(null);
            }
            if (cardNumber == 7) {
                cardView7.setColorFilter(null);
            }
            if (cardNumber == 8) {
                cardView8.setColorFilter(null);
            }
             if (cardNumber == 9) {
                 cardView9.setColorFilter(null);
                }
             if (cardNumber == 10) {
                cardView10.setColorFilter(null);
            }
            if (cardNumber == 11) {
                cardView11.setColorFilter(null);
            }
            if (cardNumber == 12) {
                cardView12.setColorFilter(null);
            }
        }
    }

    private void setAllCardHighlights(boolean highlight) {
        // Runs i from 1 to 12 inclusive, matching the card numbers setCardHighlight accepts.
        for(int i=1; i < 13; i++) {
            setCardHighlight(i, highlight);
        }
    }

    /**
     * Grays all twelve cards and then clears the chosen one, so only the selection looks normal. A
     * number outside 1 to 12 still grays every card, then returns at the default case without
     * changing selectedView.
     */
    public void selectCard(int cardNumber) {
        ImageView cardView;

        DebugLog.log("selectCard " + cardNumber);
        setAllCardHighlights(true);

        setCardHighlight(cardNumber, false);

        switch (cardNumber) {
            case 1:
                cardView = cardView1;
                break;
            case 2:
                cardView = cardView2;
                break;
            case 3:
                cardView = cardView3;
                break;
            case 4:
                cardView = cardView4;
                break;
            case 5:
                cardView = cardView5;
                break;
            case 6:
                cardView = cardView6;
                break;
            case 7:
                cardView = cardView7;
                break;
            case 8:
                cardView = cardView8;
                break;
            case 9:
                cardView = cardView9;
                break;
            case 10:
                cardView = cardView10;
                break;
            case 11:
                cardView = cardView11;
                break;
            case 12:
                cardView = cardView12;
                break;
            default:
                return;
        }
        selectedView = cardView;
    }

    private int cardImage(int value) {
        // The 0 check must come first, because cardImages[value - 1] would read index -1 and
        // throw.
        return value == 0 ? R.drawable.k0 : cardImages[value - 1];
    }

    /**
     * freeCards needs at least twelve entries, each within 0 to 32 as described at cardImages.
     */
    public void refreshCardImages() {
        // Slot i of freeCards feeds cardView i + 1. For example, freeCards[0] = 5 shows k5 on
        // cardView1.
        cardView1.setImageResource(cardImage(freeCards[0]));
        cardView2.setImageResource(cardImage(freeCards[1]));
        cardView3.setImageResource(cardImage(freeCards[2]));
        cardView4.setImageResource(cardImage(freeCards[3]));
        cardView5.setImageResource(cardImage(freeCards[4]));
        cardView6.setImageResource(cardImage(freeCards[5]));
        cardView7.setImageResource(cardImage(freeCards[6]));
        cardView8.setImageResource(cardImage(freeCards[7]));
        cardView9.setImageResource(cardImage(freeCards[8]));
        cardView10.setImageResource(cardImage(freeCards[9]));
        cardView11.setImageResource(cardImage(freeCards[10]));
        cardView12.setImageResource(cardImage(freeCards[11]));
    }

    public void onClickCard(View theCard) {
        // The tag must be numeric or Integer.parseInt throws; only tags 1 to 12 select a card.
        selectedCard = Integer.parseInt(theCard.getTag().toString());
        selectCard(selectedCard);
    }


    /**
     * Result 1 is the case sktestpageActivity reads, and it finds the array under the same
     * "freieKarten" key.
     */
    public void onClickSpielen(View theButton) {
        Intent intent = new Intent();

        Bundle extras = new Bundle();

        extras.putIntArray("freieKarten", freeCards);
        intent.putExtras(extras);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spielgenerator);

        // Each id must exist in the spielgenerator layout, or the later calls on these fields
        // throw NullPointerException.
        cardView1 = (ImageView) findViewById(R.id.ImageViewK1);
        cardView2 = (ImageView) findViewById(R.id.ImageViewK2);
        cardView3 = (ImageView) findViewById(R.id.ImageViewK3);
        cardView4 = (ImageView) findViewById(R.id.ImageViewK4);
        cardView5 = (ImageView) findViewById(R.id.ImageViewK5);
        cardView6 = (ImageView) findViewById(R.id.ImageViewK6);
        cardView7 = (ImageView) findViewById(R.id.ImageViewK7);
        cardView8 = (ImageView) findViewById(R.id.ImageViewK8);
        cardView9 = (ImageView) findViewById(R.id.ImageViewK9);
        cardView10 = (ImageView) findViewById(R.id.ImageViewK10);
        cardView11 = (ImageView) findViewById(R.id.ImageViewK11);
        cardView12 = (ImageView) findViewById(R.id.ImageViewK12);

        // bringToFront moves a view to the end of its parent's child list, so it draws above its
        // siblings. Called in this order, cardView12 ends up topmost among the cards that share a
        // parent.
        cardView1.bringToFront();
        cardView2.bringToFront();
        cardView3.bringToFront();
        cardView4.bringToFront();
        cardView5.bringToFront();
        cardView6.bringToFront();
        cardView7.bringToFront();
        cardView8.bringToFront();
        cardView9.bringToFront();
        cardView10.bringToFront();
        cardView11.bringToFront();
        cardView12.bringToFront();

        Display display = getWindowManager().getDefaultDisplay();

        // Example with a width of 1080: exactWidth is 154.2857. selectedWidth is round(200.571) =
        // 201, and selectedHeight is round(2010 / 5.5) = 365. normalWidth is 154 and normalHeight
        // is round(1540 / 5.5) = 280.
        int width = display.getWidth();
        // the unrounded seventh of the screen width is the base for both card sizes
        double exactWidth = width / 7.0;
        selectedWidth = (int) Math.round(exactWidth * 1.3);
        // The width-to-height ratio of 5.5 to 10 keeps every card in the same shape at both sizes.
        selectedHeight = (int) Math.round(selectedWidth * 10 / 5.5);

        int normalWidth = (int) Math.round(exactWidth);
        int normalHeight = (int) Math.round(normalWidth * 10 / 5.5);
        // The sizes are written into the layout params in onCreate, before the views are first
        // measured, so the first layout already uses them.
        cardView1.getLayoutParams().height = normalHeight;
        cardView1.getLayoutParams().width = normalWidth;
        cardView2.getLayoutParams().height = normalHeight;
        cardView2.getLayoutParams().width = normalWidth;
        cardView3.getLayoutParams().height = normalHeight;
        cardView3.getLayoutParams().width = normalWidth;
        cardView4.getLayoutParams().height = normalHeight;
        cardView4.getLayoutParams().width = normalWidth;
        cardView5.getLayoutParams().height = normalHeight;
        cardView5.getLayoutParams().width = normalWidth;
        cardView6.getLayoutParams().height = normalHeight;
        cardView6.getLayoutParams().width = normalWidth;
        cardView7.getLayoutParams().height = normalHeight;
        cardView7.getLayoutParams().width = normalWidth;
        cardView8.getLayoutParams().height = normalHeight;
        cardView8.getLayoutParams().width = normalWidth;
        cardView9.getLayoutParams().height = normalHeight;
        cardView9.getLayoutParams().width = normalWidth;
        cardView10.getLayoutParams().height = normalHeight;
        cardView10.getLayoutParams().width = normalWidth;
        cardView11.getLayoutParams().height = normalHeight;
        cardView11.getLayoutParams().width = normalWidth;
        cardView12.getLayoutParams().height = normalHeight;
        cardView12.getLayoutParams().width = normalWidth;

        // The caller must send this extra with at least twelve entries. getIntArrayExtra returns
        // null when the extra is missing, and freeCards[11] on the next line then throws.
        freeCards = getIntent().getIntArrayExtra("freieKarten");
        DebugLog.log("Eigenes Spiel 2 " + freeCards[11]);

        // A 0 in the last slot marks a hand with fewer than twelve cards. The toast warns, but
        // loading goes on, and such slots show k0. The test page's preset triggers it, because its
        // slots 8 to 11 stay 0.
        if (freeCards[11] == 0) {
            Toast.makeText(spielgeneratorActivity.this
                    , "KURZES BLATT derzeit nicht m\u00f6glich"
                    , Toast.LENGTH_SHORT).show();
        }

        // Images are set before the selection below, so the first card is dimmed or left plain
        // over its final picture.
        refreshCardImages();

        // Passes cardView1 itself, so the initial selection is whatever card number that view's
        // tag holds; the tag must parse as an int.
        onClickCard(cardView1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
