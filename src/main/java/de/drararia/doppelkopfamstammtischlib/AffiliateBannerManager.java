/*
 * Rotates affiliate ads through two paths, filling each from one row of a pipe-separated
 * string-array resource. init must run first to set the context and the SharedPreferences file.
 * setBannerState then starts or stops a timer chain: each minute it recolors the banner and loads
 * the next allowed row, and each tick cycles the banner text through three columns. showShopAd
 * picks a row on its own stored counter and fills the shop views it is given. Both paths load into
 * the shared csvColumns array, so titles, texts and links come from whichever row was loaded last.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import doppelkopf.am.stammtisch.free.R;

import tools.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AffiliateBannerManager {
    Context context;
    /**
     * Starts at 50 only to size csvColumns. loadCsvRow then overwrites it with the current row's
     * column count, and the array is not resized.
     */
    int csvColumnCount = 50;
    /**
     * Columns that a row does not reach keep the values an earlier row stored.
     */
    String[] csvColumns = new String[csvColumnCount];                   // Multi purpose field:
    // 0    Banner Titel
    // 1-4  Links
    // 5-7  Game Images
    // 8    Shop Title
    // 9+   Shop display Text
    String prefsName;                                                   // SharedPreferences name
    /**
     * Set by setBannerState and showShopAd. getBannerLink uses them to choose between links 1 to
     * 3.
     */
    private boolean isStartRound, isFirstTrick;
    private CountDownTimer bannerTimer;
    private int bannerShownCount = 0;
    /**
     * Row index last chosen by rotateAdType, shared by the banner and shop paths.
     */
    private int adTypeNumber = 0;
    /**
     * Selects banner text 1 to 3. Right after a new row it is 0, which maps to an empty text.
     */
    private int bannerTextNumber = 0;
    private int bannerColorNumber = 0;
    /**
     * Static, so every instance shares one shop color cycle. Starting at 0, the first shop ad uses
     * color 1.
     */
    private static int shopColorNumber;
    TextView bannerText;                                                // Affiliate banner
    ImageView bannerImage;
    LinearLayout bannerLayout;

    /**
     * Maps 1 to 6 onto the six banner colors; any other number falls back to banner_1.
     */
    private int getBannerColor(int number){
        // get banner color id
        return context.getResources().getColor(
                number == 1 ? R.color.banner_1
               :number == 2 ? R.color.banner_2             // Affiliate color (rotating)
               :number == 3 ? R.color.banner_3
               :number == 4 ? R.color.banner_4
               :number == 5 ? R.color.banner_5
               :number == 6 ? R.color.banner_6
               :R.color.banner_1
        );
    }

    /**
     * bottom 1 to 3 reads image columns 5 to 7, and a non-empty column name replaces notify, so
     * notify is only the fallback name. Android's getIdentifier gives 0 when no drawable has that
     * name.
     */
    private int getBannerImageId(int bottom, String notify){
        // Get image for the shop/banner
        String imageRes = bottom == 1 ? csvColumns[5]
               : bottom == 2 ? csvColumns[6]
               : bottom == 3 ? csvColumns[7] : "";
        if (!imageRes.equals("")) notify = imageRes;
        return context.getResources().getIdentifier(notify, "drawable", context.getPackageName());
    }

    private int getAffiliateCount() {
        return context.getResources().getStringArray(R.array.AffiliateListeCSV).length;
    }

    private String getAdTitle() {
        return csvColumns[0];
    }

    /**
     * Index 1 to 4 reads link columns 1 to 4; anything else gives an empty string.
     */
    private String getAdLink(int idx) {
        return
                idx == 1 ? csvColumns[1] :
                idx == 2 ? csvColumns[2] :
                idx == 3 ? csvColumns[3] :
                idx == 4 ? csvColumns[4] : "";
    }

    private int getShopColor(int number) {
        return context.getResources().getColor(
                number == 1 ? R.color.shop_1 :
                number == 2 ? R.color.shop_2 :
                number == 3 ? R.color.shop_3 :
                number == 4 ? R.color.shop_4 :
                number == 5 ? R.color.shop_5 :
                number == 6 ? R.color.shop_6 : R.color.shop_1
        );
    }

    /**
     * chosen 1 to 3 reads display-text columns 9 to 11; any other value, such as 0, gives an empty
     * string.
     */
    private String getAdText(int chosen) {
        return chosen == 1 ? csvColumns[9] :
               chosen == 2 ? csvColumns[10] :
               chosen == 3 ? csvColumns[11] : "";
    }

    private String getShopTitle() {
        return csvColumns[8];
    }

    private void loadCsvRow(int chosen) {
        Character pipe = '|';
        // Throws if chosen lies outside the resource array.
        String data = context.getResources().getStringArray(R.array.AffiliateListeCSV)[chosen];
        Tools.log("CSV " + data);
        // Two fewer columns than pipes: |A|B| has 3 pipes and gives 2 columns. A row with fewer
        // than two pipes gives 0 or less, and the loop loads nothing.
        csvColumnCount = Tools.countChar(pipe, data) - 1;
        for (int i = 0; i < csvColumnCount; i++) {
            // An exception in one pass is only logged. The loop goes on and that column keeps its
            // previous value.
            try {
                data = Tools.textAfter("", "" + pipe, data);
                csvColumns[i] = Tools.textBefore("", "" + pipe, data);
            } catch (Exception e) {
                Tools.log("CSV endeErreicht Exception  anzCSVSpalten " + csvColumns[i]);
            }
            Tools.log("CSV anzCSVSpalten " + csvColumns[i]);
        }
    }

    /**
     * Advances a counter stored under nrKey and persists it with commit, which writes
     * synchronously. Reaching the row count wraps to 1, not 0: with 5 rows a stored 4 becomes 5
     * and wraps to 1. A missing key starts at 1.
     */
    private void rotateAdType(String nrKey) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        adTypeNumber = prefs.getInt(nrKey, 0) + 1;
        if (adTypeNumber >= getAffiliateCount()) {
            adTypeNumber = 1;
        }
        Tools.log("AffilInter START adTypeNr " + adTypeNumber);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(nrKey, adTypeNumber);
        editor.commit();
    }

    /**
     * Each call starts a fresh 60 s timer whose onFinish calls this method again, so the cycle
     * runs until setBannerState cancels the current timer.
     */
    private void showNextBanner(){
        bannerShownCount += 1;
        Tools.log("AffilTimer AffilBannerAnzeigeCount " + bannerShownCount);
        bannerColorNumber += 1;
        // Colors cycle 1 to 6, and 1 follows 6.
        if (bannerColorNumber > 6) {
            bannerColorNumber = 1;
        }
        bannerLayout.setBackgroundColor(getBannerColor(bannerColorNumber));
        Tools.log("bannerColorNumber " + bannerColorNumber);

        // Rotates rows until isAdAllowed accepts one for this game's name; the loop ends only when
        // a row passes.
        do {
            rotateAdType("AffilBannerNr");
            loadCsvRow(adTypeNumber);
        } while (!isAdAllowed(GameConstants.gameName));
        // Reset so that the first tick shows text 1.
        bannerTextNumber = 0;
        // Ticks every 20 s over 60 s. Each tick steps the text number through 1, 2, 3 and redraws
        // the banner.
        bannerTimer = new CountDownTimer(60000, 20000) {   // Timer für Werbewechsel und Werbetext

            @Override
            public void onTick(long millisUntilFinished) {
                bannerTextNumber += 1;
                if (bannerTextNumber > 3) {
                    bannerTextNumber = 1;
                }
                Tools.log("AffilTimer AffilBannerTextNr " + bannerTextNumber);
                updateBannerView();
            }

            @Override
            public void onFinish() {
                Tools.log("AffilTimer NEXT");
                showNextBanner();
            }
        }.start();
    }

    private void updateBannerView() {
        bannerText.setText(getAdText(bannerTextNumber));
        // The banner image comes from image column 6 (bottom 2).
        bannerImage.setImageResource(getBannerImageId(2, ""));
    }

    /*
    //    ********************************************************************************************************************************
    //
    // Output: (public)
    //
    //    ********************************************************************************************************************************
    //
    */

    public boolean isAdAllowed(String adTitle) {

        boolean zulaessig = true;                           // Allow
        String adTitleChoice = getAdTitle();
        boolean isSchafkopfAd = containsText("schafkopf", adTitleChoice);     // ad for schafkopf?
        boolean isSkatAd = containsText("skat", adTitleChoice);          // ad for skat?
        boolean isDoppelkopfAd = containsText("doppelkopf", adTitleChoice);    // ad for doppelkopf?
        boolean isMauMauAd = containsText("mau mau", adTitleChoice);        // ad for mau mau?
        // A title that names none of the four games is allowed. One that names any of them is
        // allowed only if it also contains adTitle. For example, with adTitle doppelkopf, a title
        // containing skat but not doppelkopf is rejected.
        zulaessig = (!isSchafkopfAd && !isSkatAd && !isDoppelkopfAd && !isMauMauAd) ? true : containsText(adTitle, adTitleChoice);
        Tools.log("Weihnachten: chk");

        if (containsText("weihnachten", adTitleChoice)) {                    // christmas ads only in season
            SimpleDateFormat mdFormat = new SimpleDateFormat("MMdd");
            String currentDateandTime = mdFormat.format(new Date());
            // MMdd read as a number orders dates within a year: 14 October is 1014 and 26 December
            // is 1226, so the window runs from 14 October to 26 December inclusive. A non-numeric
            // result gives 0 and rejects the ad.
            int monthDay = (Tools.isNumeric(currentDateandTime) ? Integer.parseInt(currentDateandTime) : 0);

            if (monthDay >= 1014 && monthDay <= 1226) {                       // Month und day
                Tools.log("Weihnachten: ja MonatTag: " + monthDay);            // ad is allowed
            } else {
                Tools.log("Weihnachten: nein MonatTag: " + monthDay);             // not allowed
                zulaessig = false;
            }
        }
        return zulaessig;
    }

    private static boolean containsText(String text, String in) {
        return Tools.containsText(text, in);
    }

    public String getBannerLink() {

        // Link column 4, when set, wins over the situational links.
        String link = getAdLink(4);
        Tools.log("Link 4: " + link);
        if (link.equals(""))
            link = getAdLink(isFirstTrick ? (isStartRound ? 3 : 1) : 2);
        if (link.equals(""))
            Tools.logError("Kein Link für Affil., evtl. stimmt Anzahl Komma nicht!");
        return link;
    }

    /**
     * The close hint is appended only when canClose is true.
     */
    public String getDisclaimer(boolean canClose) {
        return "Sie sehen gerade Werbung zu verschiedenen Amazon Produkten und Kategorien. Als Amazon-Partner verdienen wir an qualifizierten Verkäufen. "
                + (canClose ? "Werbung schließen: siehe (x) oben rechts." : "");
    }

    /**
     * Must run before any method that reads resources or preferences, since context and prefsName
     * are null until then.
     */
    public void init(Context ctx, String prefs){
        context = ctx;
        prefsName = prefs;
    }

    /**
     * Views are replaced on every call, so later ticks draw into the newest views. When shown, a
     * timer chain starts only if none is running. When hidden, the current timer is cancelled and
     * cleared, so the next shown call starts with a new row.
     */
    public void setBannerState(boolean showAffili, boolean isFirst, boolean isStart, TextView bText, ImageView bImage, LinearLayout bLayout){
        isFirstTrick = isFirst;
        isStartRound = isStart;
        Tools.log("AffilBanner isStartRunde " + isStartRound);
        bannerText = bText;
        bannerImage = bImage;
        bannerLayout = bLayout;
        if (showAffili) {
            if (bannerTimer == null) showNextBanner();
        } else {
            if (null != bannerTimer) {
                bannerTimer.cancel();
                bannerTimer = null;
            }
        }
    }

    /**
     * Uses its own counter key, so shop rows rotate apart from banner rows, though both load into
     * csvColumns. Fills the title, the three texts joined by spaces, image column 6, and the
     * background from image column 7 or the fallback drawable name.
     */
    public void showShopAd(boolean isFirst, boolean isStart,
                           TextView shopText,
                           TextView shopSubText,
                           ImageView shopImage,
                           LinearLayout shopBG,
                           Button shopButton
    ) {
            isFirstTrick = isFirst;
            isStartRound = isStart;

            do {
                rotateAdType("AffilInterNr");
                loadCsvRow(adTypeNumber);
            } while (!isAdAllowed(GameConstants.gameName));

            shopText.setText(getShopTitle());
            shopSubText.setText(getAdText(1) + " " + getAdText(2) + " " + getAdText(3));
            shopImage.setImageResource(getBannerImageId(2, ""));
            shopBG.setBackgroundResource(getBannerImageId(3, "ad_hg_sport_und_freizeit"));

            // Shop button colors cycle 1 to 6 across all instances.
            shopColorNumber += 1;
            if (shopColorNumber > 6) {
                shopColorNumber = 1;
            }
            shopButton.setBackgroundColor(getShopColor(shopColorNumber));
            Tools.log("shopButtonColorNumber " + shopColorNumber);
    }

    public void setBannerTextSize(boolean isSmallScreen){
        // Returns early until setBannerState has supplied bannerText.
        if(bannerText == null) return;
        bannerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }
}
