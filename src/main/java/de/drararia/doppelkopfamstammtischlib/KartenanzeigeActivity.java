/*
 * Shows up to twelve cards with a header and footer, all taken from intent extras, plus an
 * optional comment button. onCreate stores the card ids in static fields and turns each id into an
 * image through Utils.cardImage. The two buttons only close the activity; one of them returns
 * result 71 for the caller to act on.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import helpers.Utils;

public class KartenanzeigeActivity extends AppCompatActivity {
    /**
     * The static card ids are shared by every instance of this activity and are overwritten in each
     * onCreate.
     */
    private Button commentButton;
    private static int cardIdK1;
    private static int cardIdK2;
    private static int cardIdK3;
    private static int cardIdK4;
    private static int cardIdK5;
    private static int cardIdK6;
    private static int cardIdK7;
    private static int cardIdK8;
    private static int cardIdK9;
    private static int cardIdK10;
    private static int cardIdK11;
    private static int cardIdK12;
    private ImageView cardImageView2;
    private ImageView cardImageView3;
    private ImageView cardImageView4;
    private ImageView cardImageView5;
    private ImageView cardImageView6;
    private ImageView cardImageView7;
    private ImageView cardImageView8;
    private ImageView cardImageView9;
    private ImageView cardImageView10;
    private ImageView cardImageView11;
    private ImageView cardImageView12;
    private String footerValue;
    private String headerValue;
    private TextView headerText;
    private ImageView cardImageView1;
    private TextView footerText;

    /**
     * Thin wrapper so the visibility checks below can pass booleans.
     */
    private static int toVisibility(boolean visible) {
        return Utils.visibility(visible);
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    public void onClickAll(View v) {
        finish();
    }

    /**
     * Result code 71 tells the calling activity that this button was pressed; no data is attached.
     */
    public void onClickMail(View v) {
        setResult(71);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kartenanzeige);
        headerText = (TextView) findViewById(R.id.textViewHeader);
        footerText = (TextView) findViewById(R.id.textViewFooter);

        // ** Kommentar Button
        commentButton = (Button) findViewById(R.id.buttonKISpielkommentarButton);
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        if (getIntent().getBooleanExtra("configKISpielkommentarButtonAnzeige", false))
            commentButton.setVisibility(View.VISIBLE);
        else
            commentButton.setVisibility(View.INVISIBLE);

        // ** Karten
        cardImageView1 = (ImageView) findViewById(R.id.ImageViewK1);
		cardImageView2 = (ImageView) findViewById(R.id.ImageViewK2);
		cardImageView3 = (ImageView) findViewById(R.id.ImageViewK3);
		cardImageView4 = (ImageView) findViewById(R.id.ImageViewK4);
		cardImageView5 = (ImageView) findViewById(R.id.ImageViewK5);
		cardImageView6 = (ImageView) findViewById(R.id.ImageViewK6);
		cardImageView7 = (ImageView) findViewById(R.id.ImageViewK7);
		cardImageView8 = (ImageView) findViewById(R.id.ImageViewK8);
		cardImageView9 = (ImageView) findViewById(R.id.ImageViewK9);
		cardImageView10 = (ImageView) findViewById(R.id.ImageViewK10);
		cardImageView11 = (ImageView) findViewById(R.id.ImageViewK11);
		cardImageView12 = (ImageView) findViewById(R.id.ImageViewK12);

        // Each bringToFront puts its view above its siblings. Calling them in order 1 to 12
        // therefore leaves card 12 on top and card 1 lowest where they overlap.
        cardImageView1.bringToFront();
        cardImageView2.bringToFront();
        cardImageView3.bringToFront();
        cardImageView4.bringToFront();
        cardImageView5.bringToFront();
        cardImageView6.bringToFront();
        cardImageView7.bringToFront();
        cardImageView8.bringToFront();
        cardImageView9.bringToFront();
        cardImageView10.bringToFront();
        cardImageView11.bringToFront();
        cardImageView12.bringToFront();

        // A missing Header or Footer extra yields null, which setText shows as empty text.
        headerValue = getIntent().getStringExtra("Header");
        footerValue = getIntent().getStringExtra("Footer");
        // Any missing card extra defaults to 0.
        cardIdK1 = getIntent().getIntExtra("Karte_K1", 0);
        cardIdK2 = getIntent().getIntExtra("Karte_K2", 0);
        cardIdK3 = getIntent().getIntExtra("Karte_K3", 0);
        cardIdK4 = getIntent().getIntExtra("Karte_K4", 0);
        cardIdK5 = getIntent().getIntExtra("Karte_K5", 0);
        cardIdK6 = getIntent().getIntExtra("Karte_K6", 0);
        cardIdK7 = getIntent().getIntExtra("Karte_K7", 0);
        cardIdK8 = getIntent().getIntExtra("Karte_K8", 0);
        cardIdK9 = getIntent().getIntExtra("Karte_K9", 0);
        cardIdK10 = getIntent().getIntExtra("Karte_K10", 0);
        cardIdK11 = getIntent().getIntExtra("Karte_K11", 0);
        cardIdK12 = getIntent().getIntExtra("Karte_K12", 0);
        Utils.log("Karte_K1 " + cardIdK1);

        headerText.setText(headerValue);
        footerText.setText(footerValue);
        cardImageView1.setImageResource(Utils.cardImage(cardIdK1));
        cardImageView2.setImageResource(Utils.cardImage(cardIdK2));
        cardImageView3.setImageResource(Utils.cardImage(cardIdK3));
        cardImageView4.setImageResource(Utils.cardImage(cardIdK4));
        cardImageView5.setImageResource(Utils.cardImage(cardIdK5));
        cardImageView6.setImageResource(Utils.cardImage(cardIdK6));
        cardImageView7.setImageResource(Utils.cardImage(cardIdK7));
        cardImageView8.setImageResource(Utils.cardImage(cardIdK8));
        cardImageView9.setImageResource(Utils.cardImage(cardIdK9));
        cardImageView10.setImageResource(Utils.cardImage(cardIdK10));
        cardImageView11.setImageResource(Utils.cardImage(cardIdK11));
        cardImageView12.setImageResource(Utils.cardImage(cardIdK12));

        // Only slots 11 and 12 are hidden, and only for ids of 0 or less. A caller that sends ten
        // cards, leaving K11 and K12 at 0, gets those two slots invisible. Slots 1 to 10 keep the
        // visibility set in the layout.
        if (cardIdK11 > 0) cardImageView11.setVisibility(toVisibility(true));
        else cardImageView11.setVisibility(toVisibility(false));
        if (cardIdK12 > 0) cardImageView12.setVisibility(toVisibility(true));
        else cardImageView12.setVisibility(toVisibility(false));
    }


}
