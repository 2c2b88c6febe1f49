/*
 * Shows the last trick as four cards around the screen centre, with a title naming a player. The
 * position given by LastErst is marked through the stacking order and a round arrow. Card ids, the
 * player name and a nextStep code come from intent extras, and both buttons hand nextStep back as
 * the activity result before closing.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import helpers.Utils;

public class LetzterStichActivity extends AppCompatActivity {


    /**
     * These static view fields are replaced in each onCreate, so they refer to the views of the
     * most recently created instance.
     */
    private static ImageView arrowImage;
    private static ImageView stichImage1, stichImage2, stichImage3, stichImage4;
    private static TextView titleText;
    private int nextStep;
    private int lastErstPosition;

    private static void setPosition(View v, double x, double y) {
        Utils.setPosition(v, x, y);
    }

    public static int cardDrawable(int cardId) {
        return Utils.cardImage(cardId);
    }

    private void setRotatedImage(ImageView image, int drawableId, int rotation) {
        Utils.setRotatedImage(getResources(), image, drawableId, rotation);
    }

    public void onClickAll(View v) {
        setResult(nextStep);
        finish();
    }

    public void onClickOk(View v) {
        setResult(nextStep);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.letzterstich);

        arrowImage = (ImageView) findViewById(R.id.imageViewPfeil);
        stichImage1 = (ImageView) findViewById(R.id.ImageView_LS1);
        stichImage2 = (ImageView) findViewById(R.id.ImageView_LS2);
        stichImage3 = (ImageView) findViewById(R.id.ImageView_LS3);
        stichImage4 = (ImageView) findViewById(R.id.ImageView_LS4);
        titleText = (TextView) findViewById(R.id.textView_letzterStich_title);

        nextStep = getIntent().getIntExtra("nextStep", 0);
        lastErstPosition = getIntent().getIntExtra("LastErst", 0);
        String earlyPlayer = getIntent().getStringExtra("Spieler");
        int cardIdLS1 = getIntent().getIntExtra("LS1", 0);
        int cardIdLS2 = getIntent().getIntExtra("LS2", 0);
        int cardIdLS3 = getIntent().getIntExtra("LS3", 0);
        int cardIdLS4 = getIntent().getIntExtra("LS4", 0);

        titleText.setText("Letzter Stich: " + earlyPlayer);
        // Cards 1 and 3 stand upright with slight tilts, while cards 2 and 4 lie sideways at about
        // 90 degrees.
        setRotatedImage(stichImage1, cardDrawable(cardIdLS1), 3);
        setRotatedImage(stichImage2, cardDrawable(cardIdLS2), 93);
        setRotatedImage(stichImage3, cardDrawable(cardIdLS3), -4);
        setRotatedImage(stichImage4, cardDrawable(cardIdLS4), 87);

        Display display = getWindowManager().getDefaultDisplay();
        double width = display.getWidth();
        double height = display.getHeight();
        // Card width is a quarter of the screen width, and the long side uses a 10:5.5 ratio. For
        // example, width 1080 gives sizeWide 270 and sizeTall round(2700 / 5.5) = 491.
        int sizeWide = (int) Math.round(width / 4);
        int sizeTall = (int) Math.round((sizeWide * 10) / 5.5);

        // Slots 2 and 4 are turned sideways, so their width and height are swapped.
        stichImage1.getLayoutParams().height = sizeTall;
        stichImage2.getLayoutParams().height = sizeWide;
        stichImage3.getLayoutParams().height = sizeTall;
        stichImage4.getLayoutParams().height = sizeWide;
        stichImage1.getLayoutParams().width = sizeWide;
        stichImage2.getLayoutParams().width = sizeTall;
        stichImage3.getLayoutParams().width = sizeWide;
        stichImage4.getLayoutParams().width = sizeTall;
        // vertical offset of the trick layout
        double verticalOffset = -20;
        // With height 1920, width 1080 and the sizes above, card 1's first coordinate is 960 - 20
        // + 122 = 1062, since 491 / 4 is integer division. Its second coordinate is 540 - 135 =
        // 405.
        setPosition(stichImage1, (height / 2) + verticalOffset + (sizeTall / 4), (width / 2) - (sizeWide / 2));
        setPosition(stichImage2, (height / 2) + verticalOffset - (sizeWide / 2), (width / 2) - sizeTall);
        setPosition(stichImage3, (height / 2) + verticalOffset - sizeTall, (width / 2) - (sizeWide / 2));
        setPosition(stichImage4, (height / 2) + verticalOffset - (sizeWide / 2), (width / 2) + 5);

        stichImage1.bringToFront();
        stichImage2.bringToFront();
        stichImage3.bringToFront();
        stichImage4.bringToFront();
        // The base order leaves card 4 on top. Raising the cards below LastErst then puts the card
        // at that position lowest, with the stack rising cyclically from it. For example, LastErst
        // 3 gives the order 2, 1, 4, 3 from top to bottom.
        if (lastErstPosition > 1) stichImage1.bringToFront();
        if (lastErstPosition > 2) stichImage2.bringToFront();
        if (lastErstPosition > 3) stichImage3.bringToFront();

        // Only positions 1, 2 and 4 rotate the arrow; for 3 or any other value the arrow stays as
        // the layout sets it.
        if (lastErstPosition == 4)
            setRotatedImage(arrowImage, R.drawable.pfeilrund, 90);
        if (lastErstPosition == 1)
            setRotatedImage(arrowImage, R.drawable.pfeilrund, 180);
        if (lastErstPosition == 2)
            setRotatedImage(arrowImage, R.drawable.pfeilrund, 270);

        // ImageView.setAlpha(int) takes 0 to 255, so 140 is just over half opaque. The arrow is
        // then raised above all four cards.
        arrowImage.setAlpha(140);
        arrowImage.bringToFront();

        stichImage1.setVisibility(View.VISIBLE);
        stichImage2.setVisibility(View.VISIBLE);
        stichImage3.setVisibility(View.VISIBLE);
        stichImage4.setVisibility(View.VISIBLE);

    }
}
