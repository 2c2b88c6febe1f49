/*
 * Shows the game selection screen. onCreate reads display metrics, rule flags and the
 * disabled-game codes from the starting intent into static fields, sizes the card images and
 * collapses the rows of variants that are switched off; refreshGameLayout then greys the disabled
 * cards. Each card view carries its game code as a tag, and onclickcard parses that tag and, if
 * the code is not in disabledGames, returns it as the activity result and finishes. A default
 * result is stored during onCreate, so leaving without a choice still delivers a code. The fields
 * are static, so their values are shared by every instance and remain until the next onCreate
 * overwrites them.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import util.Util;

public class SpielwahlActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.spielwahl);

        // Daten der Activity, die gestartet hat
        displayFactor = this.getIntent().getDoubleExtra("DisplayFaktor",1);
        displayWidth = this.getIntent().getDoubleExtra("DisplayWidth",1);
        displayHeight = this.getIntent().getDoubleExtra("DisplayHeight",1);
        armutsAnnahme = this.getIntent().getBooleanExtra("isArmutsAnnahme",false);

        titleView = (TextView) findViewById(R.id.textView_title);
        commentView = (TextView) findViewById(R.id.textView_comment);

        scrollView = (ScrollView)findViewById(R.id.scrollView1);
        mainLayout = (LinearLayout)findViewById(R.id.linearLayoutMain);
        geierLayout = (LinearLayout)findViewById(R.id.LinearLayout_Geier);
        koenigSoloLayout = (LinearLayout)findViewById(R.id.LinearLayout_KoenigSolo);
        hochzeitLayout = (LinearLayout)findViewById(R.id.linearLayout_Hochzeit);
        wenzLayout = (LinearLayout)findViewById(R.id.LinearLayout_Wenz);
        soloTrumpfLayout = (LinearLayout)findViewById(R.id.linearLayout_SoloTrumpf);
        soloLayout = (LinearLayout)findViewById(R.id.linearLayout_Solo);
        strengesFarbSoloLayout = (LinearLayout)findViewById(R.id.linearLayout_StrengesFarbSolo);
        strengesKaroSoloLayout = (LinearLayout)findViewById(R.id.linearLayout_StrengesKaroSolo);
        asseSoloLayout = (LinearLayout)findViewById(R.id.LinearLayout_AsseSolo);
        bubeDameLayout = (LinearLayout)findViewById(R.id.LinearLayout_BubeDame);
        koehlerLayout = (LinearLayout)findViewById(R.id.LinearLayout_Koehler);
        armutLayout = (LinearLayout)findViewById(R.id.linearLayout_Armut);
        einmischenLayout = (LinearLayout)findViewById(R.id.linearLayout_Einmischen);
        colorLineRufspielLayout = (LinearLayout)findViewById(R.id.linearLayout_ColorLine_Rufspiel);

        // rowHeight is an instance field that starts at 0, so on a new instance the height of the
        // Wenz row from the layout becomes the reference height for every card image and every
        // visible row.
        if (rowHeight == 0)
            rowHeight = wenzLayout.getLayoutParams().height;

        pal1Image = (ImageView) findViewById(R.id.ImageView_pal1);
        pal2Image = (ImageView) findViewById(R.id.ImageView_pal2);
        pal3Image = (ImageView) findViewById(R.id.ImageView_pal3);
        pal4Image = (ImageView) findViewById(R.id.ImageView_pal4);
        pal141Image = (ImageView) findViewById(R.id.ImageView_pal141);
        pal142Image = (ImageView) findViewById(R.id.ImageView_pal142);
        pal143Image = (ImageView) findViewById(R.id.ImageView_pal143);
        pal144Image = (ImageView) findViewById(R.id.ImageView_pal144);
        pal5Image = (ImageView) findViewById(R.id.ImageView_pal5);
        pal9Image = (ImageView) findViewById(R.id.ImageView_pal9);
        pal110aImage = (ImageView) findViewById(R.id.ImageView_pal110a);
        pal110bImage = (ImageView) findViewById(R.id.ImageView_pal110b);
        pal120aImage = (ImageView) findViewById(R.id.ImageView_pal120a);
        pal120bImage = (ImageView) findViewById(R.id.ImageView_pal120b);
        pal150aImage = (ImageView) findViewById(R.id.ImageView_pal150a);
        pal150bImage = (ImageView) findViewById(R.id.ImageView_pal150b);
        pal150cImage = (ImageView) findViewById(R.id.ImageView_pal150c);
        pal130Image = (ImageView) findViewById(R.id.ImageView_pal130);
        pal60Image = (ImageView) findViewById(R.id.ImageView_pal60);
        pal140Image = (ImageView) findViewById(R.id.ImageView_pal140);

        hochzeitView = (TextView)findViewById(R.id.textView_Hochzeit);
        hochzeitCommentView = (TextView)findViewById(R.id.textView_HochzeitComment);
        armutNotPossibleCommentView = (TextView)findViewById(R.id.textView_ArmutNichtMoeglichComment);

        // Sets pal images
        pal1Image.setImageResource(Util.getCardResource(1));
        pal2Image.setImageResource(Util.getCardResource(2));
        pal3Image.setImageResource(Util.getCardResource(3));
        pal4Image.setImageResource(Util.getCardResource(4));
        pal141Image.setImageResource(Util.getCardResource(9));
        pal142Image.setImageResource(Util.getCardResource(15));
        pal143Image.setImageResource(Util.getCardResource(21));
        pal144Image.setImageResource(Util.getCardResource(27));
        pal5Image.setImageResource(Util.getCardResource(5));
        pal9Image.setImageResource(Util.getCardResource(0));
        pal110aImage.setImageResource(Util.getCardResource(1));
        pal110bImage.setImageResource(Util.getCardResource(1));
        pal120aImage.setImageResource(Util.getCardResource(1));
        pal120bImage.setImageResource(Util.getCardResource(5));
        pal150aImage.setImageResource(Util.getCardResource(11));
        pal150bImage.setImageResource(Util.getCardResource(1));
        pal150cImage.setImageResource(Util.getCardResource(5));
        pal130Image.setImageResource(Util.getCardResource(9));
        pal60Image.setImageResource(Util.getCardResource(1));
        pal140Image.setImageResource(Util.getCardResource(11));

        // The tip text is read under the key held in tipExtraName and is appended to the title
        // only when this flag is set.
        showTip = this.getIntent().getBooleanExtra("configShowTip", false);
        String tipText = this.getIntent().getStringExtra(tipExtraName);

        if (showTip)
        {
            titleView.setText("Spielauswahl " + tipText);
        }
        else
            titleView.setText("Spielauswahl");

        // This must be read before refreshGameLayout runs, because that method iterates over the
        // array.
        disabledGames = this.getIntent().getIntArrayExtra("disabledGames");

        withGeier = this.getIntent().getBooleanExtra("mitGeier", false);
        withKoenigSolo = this.getIntent().getBooleanExtra("mitKoenigSolo", false);
        withFarbWenz = this.getIntent().getBooleanExtra("mitFarbWenz", false);
        withBettel = this.getIntent().getBooleanExtra("mitBettel", false);
        withHochzeit = this.getIntent().getBooleanExtra("mitHochzeit", false);
        hochzeitPossible = this.getIntent().getBooleanExtra("DoppelkopfHochzeitMoeglich", false);
        withWenz = this.getIntent().getBooleanExtra("mitWenz", false);
        // Farb-Solo and Trumpf-Solo default to true, unlike the other variants, so their rows stay
        // visible when the caller leaves these extras out.
        withFarbSolo = this.getIntent().getBooleanExtra("mitFarbSolo", true);
        withTrumpfSolo = this.getIntent().getBooleanExtra("mitTrumpfSolo", true);
        withStrictTrumpfSolo = this.getIntent().getBooleanExtra("mitTrumpfSolo_streng", false);
        withStrictFarbSolo = this.getIntent().getBooleanExtra("mitStrengesFarbSolo", false);
        withAsseSolo = this.getIntent().getBooleanExtra("mitAsseSolo", false);
        withArmut = this.getIntent().getBooleanExtra("mitArmut", false);
        withEinmischen = this.getIntent().getBooleanExtra("mitEinmischen", false);
        withBubeDame = this.getIntent().getBooleanExtra("mitBubeDame", false);
        withKoehler = this.getIntent().getBooleanExtra("mitKoehler", false);

        // This must be set before layoutPalImages, which uses palImageHeight as the height of
        // every card image.
        palImageHeight = rowHeight;

        layoutPalImages();

        // Each optional row is either collapsed to height 0 or given the common row height. The
        // change goes into the layout params before the first layout pass.
        if (!withWenz)
            wenzLayout.getLayoutParams().height = 0;
        else
            wenzLayout.getLayoutParams().height = palImageHeight;

        if (!withTrumpfSolo)
            soloTrumpfLayout.getLayoutParams().height = 0;
        else
            soloTrumpfLayout.getLayoutParams().height = palImageHeight;

        if (!withFarbSolo)
            soloLayout.getLayoutParams().height = 0;
        else
            soloLayout.getLayoutParams().height = palImageHeight;

        if (!withStrictFarbSolo)
            strengesFarbSoloLayout.getLayoutParams().height = 0;
        else
            strengesFarbSoloLayout.getLayoutParams().height = palImageHeight;

        if (!withStrictTrumpfSolo)
            strengesKaroSoloLayout.getLayoutParams().height = 0;
        else
            strengesKaroSoloLayout.getLayoutParams().height = palImageHeight;

        if (!withAsseSolo)
            asseSoloLayout.getLayoutParams().height = 0;
        else
            asseSoloLayout.getLayoutParams().height = palImageHeight;

        if (!withArmut)
            armutLayout.getLayoutParams().height = 0;
        else
            armutLayout.getLayoutParams().height = palImageHeight;

        if (!withEinmischen)
            einmischenLayout.getLayoutParams().height = 0;
        else
            einmischenLayout.getLayoutParams().height = palImageHeight;

        if (!withBubeDame)
            bubeDameLayout.getLayoutParams().height = 0;
        else
            bubeDameLayout.getLayoutParams().height = palImageHeight;

        if (!withKoehler)
            koehlerLayout.getLayoutParams().height = 0;
        else
            koehlerLayout.getLayoutParams().height = palImageHeight;

        if (!withGeier)
            geierLayout.getLayoutParams().height = 0;
        else
            geierLayout.getLayoutParams().height = palImageHeight;

        if (!withKoenigSolo)
            koenigSoloLayout.getLayoutParams().height = 0;
        else
            koenigSoloLayout.getLayoutParams().height = palImageHeight;

        // The Hochzeit row depends on hochzeitPossible, not on withHochzeit.
        if (!hochzeitPossible)
            hochzeitLayout.getLayoutParams().height = 0;
        else
            hochzeitLayout.getLayoutParams().height = palImageHeight;

        // showArmutNotPossible mirrors armutsAnnahme and must be set before refreshGameLayout,
        // which reads it for the separator rule.
        if (armutsAnnahme)
        {
            showArmutNotPossible = true;
            armutNotPossibleCommentView.setVisibility(View.VISIBLE);
        }
        else
        {
            showArmutNotPossible = false;
            armutNotPossibleCommentView.setVisibility(View.GONE);
        }

        refreshGameLayout();

        mandatoryHint = this.getIntent().getBooleanExtra("Pflichtspielhinweis", false);

        // The setResult call below stores this default, so closing the screen without picking a
        // card still reports a code to the caller.
        resultCode = 10;

        // negatives Ergebnis, wenn kein Solo wählbar ist
        if (!hasSelectableSolo())
            resultCode = -10;

        setResult(resultCode);

        // The hint opens as a separate dialog activity on top of this screen.
        if (mandatoryHint)
            showMessage("Hinweis:","Bitte ein Spiel durch Antippen einer Kartenecke auswählen.");
    }

        /**
         * Both click handlers call this repeatedly. Greying an image again applies the same
         * filter, and the separator height and text colours are simply set anew.
         */
        private void refreshGameLayout()
        {
            for(int i =0; i < disabledGames.length; i++)
            {
                Log.d("Debug", "disabledGames[i] " + disabledGames[i]);
                handleDisabledGame(disabledGames[i]);
            }

            // Trennlinie ausblenden, wenn die Spiele 6 bis 8 gesperrt sind und sonst nichts wählbar ist
            if (disabledGames.length > 2 && disabledGames[0] == 6 & disabledGames[1] == 7 & disabledGames[2] == 8 & !hochzeitPossible & !withArmut & !showArmutNotPossible & !withEinmischen)
            {
                // Only the first three entries are checked, and only in this order, so {7,6,8}, or
                // 6 to 8 at later positions, keeps the line. The && length check guards the index
                // reads, while the single & operators evaluate every remaining condition. Example:
                // {6,7,8} or {6,7,8,2}, with all four flags false, gives height 0.
                colorLineRufspielLayout.getLayoutParams().height = 0;

            }
            else
            {
                // Otherwise the separator is one pixel high.
                colorLineRufspielLayout.getLayoutParams().height = 1;
            }

            // The text colours are reset to white on every refresh.
            hochzeitView.setTextColor(Color.WHITE);
            hochzeitCommentView.setTextColor(Color.WHITE);

        }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    public static String tipExtraName;
    public static boolean showTip;
    public static int[] disabledGames;

    public static boolean hochzeitPossible;
    public static boolean mandatoryHint;
    public static boolean showArmutNotPossible;

    private static boolean armutsAnnahme;

    /**
     * The layout calls this when a card is tapped. The tapped view's tag must hold an integer game
     * code, or parseInt throws a NumberFormatException.
     */
    public void onclickcard(View view)
    {
        refreshGameLayout();

        // resultCode is overwritten even for a disabled card, but setResult is not called, so the
        // earlier stored result stays in effect. Example: with disabledGames {6,7,8}, a card
        // tagged 9 is returned and closes the screen, while a card tagged 7 only shows the toast.
        resultCode = Integer.parseInt(view.getTag().toString());
        if (isGameEnabled(resultCode))
        {
            setResult(resultCode);
            finish();
        }
        else
            Toast.makeText(this,"Bitte ein Spiel durch Tippen einer Karte auswählen!",Toast.LENGTH_SHORT).show();
    }

    /**
     * Greys the card views whose tag is the disabled game's code.
     */
    private void handleDisabledGame(int disabledGameCard)
    {
        // All twenty card images are checked, so every image whose tag equals the code is greyed,
        // not just the first match. Multiplying by grey darkens the picture rather than hiding it.
        ImageView[] palImages = {pal1Image, pal2Image, pal3Image, pal4Image, pal141Image, pal142Image, pal143Image,
                pal144Image, pal5Image, pal9Image, pal110aImage, pal110bImage, pal120aImage, pal120bImage, pal150aImage,
                pal150bImage, pal150cImage, pal130Image, pal60Image, pal140Image};
        for (ImageView palImage : palImages)
        {
            if (Integer.parseInt(palImage.getTag().toString()) == disabledGameCard)
                palImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Linear search: any occurrence of intCard disables it, duplicate entries change nothing, and
     * an empty array leaves every game enabled.
     */
    private boolean isGameEnabled(int intCard)
    {
        for (int i = 0; i < disabledGames.length; i++)
        {
            if (disabledGames[i] == intCard)
                return false;
        }

        return true;
    }

    /**
     * Only reapplies the greying and the separator rule; no result is set.
     */
    public void onClickToutSpiel(View view)
    {
        refreshGameLayout();
    }

    /**
     * Card image height shared with layoutPalImages; it equals rowHeight once onCreate has run.
     */
    private static int palImageHeight;
    private int rowHeight = 0;

    /**
     * Holds the last code that was stored or parsed from a card tag.
     */
    private static int resultCode;

    private static TextView titleView;
    private static TextView commentView;
    private static LinearLayout geierLayout;
    private static LinearLayout koenigSoloLayout;
    private static LinearLayout hochzeitLayout;
    private static TextView hochzeitView;
    private static TextView hochzeitCommentView;
    private static LinearLayout wenzLayout;
    private static LinearLayout soloTrumpfLayout;
    private static LinearLayout soloLayout;
    private static LinearLayout strengesFarbSoloLayout;
    private static LinearLayout strengesKaroSoloLayout;
    private static LinearLayout armutLayout;
    private static LinearLayout einmischenLayout;
    private static LinearLayout asseSoloLayout;
    private static LinearLayout bubeDameLayout;
    private static LinearLayout koehlerLayout;
    private static LinearLayout colorLineRufspielLayout;

    private static ImageView pal141Image;
    private static ImageView pal142Image;
    private static ImageView pal143Image;
    private static ImageView pal144Image;
    private static ImageView pal1Image;
    private static ImageView pal2Image;
    private static ImageView pal3Image;
    private static ImageView pal4Image;
    private static ImageView pal5Image;
    private static ImageView pal9Image;
    private static ImageView pal110aImage;
    private static ImageView pal110bImage;
    private static ImageView pal120aImage;
    private static ImageView pal120bImage;
    private static ImageView pal150aImage;
    private static ImageView pal150bImage;
    private static ImageView pal150cImage;
    private static ImageView pal130Image;
    private static ImageView pal60Image;
    private static ImageView pal140Image;

    private static ScrollView scrollView;
    private static LinearLayout mainLayout;

    private static double displayFactor;
    private static double displayWidth;
    private static double displayHeight;
    private static TextView armutNotPossibleCommentView;

    /**
     * Returns true when at least one flag is set. armutsAnnahme also counts, and hochzeitPossible
     * is checked rather than withHochzeit. Because withFarbSolo and withTrumpfSolo default to
     * true, an intent without those two extras always yields true.
     */
    private boolean hasSelectableSolo()
    {
        if (armutsAnnahme || withArmut || hochzeitPossible || withEinmischen || withWenz
            || withStrictTrumpfSolo
            || withStrictFarbSolo
            || withFarbSolo
            || withTrumpfSolo
            || withAsseSolo
            || withBubeDame
            || withKoehler
            || withGeier
            || withKoenigSolo)
        {
            Util.logDebug("Mind Ein Solo wählbar");
            return true;
        }
        else
            return false;
    }

    /**
     * Scales the XML width of mainLayout by displayFactor and caps it at displayWidth, then gives
     * each card a fifth of that width and palImageHeight as its height. Example: an XML width of
     * 400 with factor 1.5 gives 600, which is capped to 540 on a 540-pixel display, so each card
     * is 108 wide.
     */
    private void layoutPalImages()
    {
        int w1 = (int) Math.round(mainLayout.getLayoutParams().width * displayFactor);
        // nicht breiter als das Display
        if (w1 > displayWidth)
            w1 = (int)displayWidth;

        mainLayout.getLayoutParams().width = w1;

        Util.logDebug("LayoutWidth " + mainLayout.getLayoutParams().width);
        Util.logDebug("DisplayWidth " + displayWidth);

        // Integer division happens before Math.round, so any fraction is dropped: 543 / 5 gives
        // 108.
        w1 = Math.round(mainLayout.getLayoutParams().width/5);

        int h1 = palImageHeight;

        Util.logDebug("layoutPalImages DisplayFaktor " + displayFactor);
        Util.logDebug("layoutPalImages linearLayoutMain.getLayoutParams().width " + mainLayout.getLayoutParams().width);
        Util.logDebug("layoutPalImages w1 " + w1);
        Util.logDebug("layoutPalImages h1 " + h1);

        pal1Image.getLayoutParams().width = w1;
        pal1Image.getLayoutParams().height = h1;
        pal2Image.getLayoutParams().width = w1;
        pal2Image.getLayoutParams().height = h1;
        pal3Image.getLayoutParams().width = w1;
        pal3Image.getLayoutParams().height = h1;
        pal4Image.getLayoutParams().width = w1;
        pal4Image.getLayoutParams().height = h1;
        pal141Image.getLayoutParams().width = w1;
        pal141Image.getLayoutParams().height = h1;
        pal142Image.getLayoutParams().width = w1;
        pal142Image.getLayoutParams().height = h1;
        pal143Image.getLayoutParams().width = w1;
        pal143Image.getLayoutParams().height = h1;
        pal144Image.getLayoutParams().width = w1;
        pal144Image.getLayoutParams().height = h1;
        pal5Image.getLayoutParams().width = w1;
        pal5Image.getLayoutParams().height = h1;
        pal9Image.getLayoutParams().width = w1;
        pal9Image.getLayoutParams().height = h1;
        pal110aImage.getLayoutParams().width = w1;
        pal110aImage.getLayoutParams().height = h1;
        pal110bImage.getLayoutParams().width = w1;
        pal110bImage.getLayoutParams().height = h1;

        pal120aImage.getLayoutParams().width = w1;
        pal120aImage.getLayoutParams().height = h1;
        pal120bImage.getLayoutParams().width = w1;
        pal120bImage.getLayoutParams().height = h1;

        pal150aImage.getLayoutParams().width = w1;
        pal150aImage.getLayoutParams().height = h1;
        pal150bImage.getLayoutParams().width = w1;
        pal150bImage.getLayoutParams().height = h1;
        pal150cImage.getLayoutParams().width = w1;
        pal150cImage.getLayoutParams().height = h1;

        pal130Image.getLayoutParams().width = w1;
        pal130Image.getLayoutParams().height = h1;
        pal60Image.getLayoutParams().width = w1;
        pal60Image.getLayoutParams().height = h1;
        pal140Image.getLayoutParams().width = w1;
        pal140Image.getLayoutParams().height = h1;

        // The sizes are truncated to int and applied as scaled pixels. For factor 1.5,
        // (int)(1.5*0.9*20) gives 27 for the title and (int)(1.5*0.9*14) gives 18 for the comment.
        titleView.setTextSize((int) (displayFactor * 0.9 * 20.0));

        commentView.setTextSize((int) (displayFactor * 0.9 * 14.0));

        // The comment view keeps its space in the layout but is not shown.
        commentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Rule flags read from the starting intent; being static, they keep their last values after
     * the activity ends.
     */
    public static boolean withWenz;
    public static boolean withFarbSolo;
    public static boolean withTrumpfSolo;
    public static boolean withStrictTrumpfSolo;
    public static boolean withStrictFarbSolo;
    public static boolean withAsseSolo;
    public static boolean withBubeDame;
    public static boolean withKoehler;
    public static boolean withGeier;
    public static boolean withFarbWenz;
    public static boolean withKoenigSolo;
    public static boolean withHochzeit;
    public static boolean withArmut;
    public static boolean withEinmischen;
    public static boolean withBettel;

    /**
     * Shows the message with a single button labelled Ok; the second button label is passed as the
     * empty string.
     */
    private void showMessage(String title, String text)
    {
        showMessageWithButton(title,text,"Ok");
    }


    private void showMessageWithButton(String title, String text, String button1Name)
    {
        openDialog(title,text,button1Name,"",3000);
    }

    /**
     * Passes the display factor, title, text and both button labels as extras to Dialog_Ok and
     * starts it for a result under requestCode, which is 3000 on the message path.
     */
    private void openDialog(String title,String text,String button1Name, String button2Name, int requestCode)
    {
        Intent layoutIntent = new Intent(this, Dialog_Ok.class);

        layoutIntent.putExtra("DisplayFaktor",displayFactor);
        layoutIntent.putExtra("Title",title);
        layoutIntent.putExtra("Text",text);
        layoutIntent.putExtra("Button1Text",button1Name);
        layoutIntent.putExtra("Button2Text",button2Name);

        this.startActivityForResult(layoutIntent,requestCode);
    }

}
