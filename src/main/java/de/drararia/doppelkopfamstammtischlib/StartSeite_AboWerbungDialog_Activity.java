/*
 * Shows a start dialog whose buttons either close it with a distinct result code or open a privacy
 * web page in a viewer while the dialog stays open. onCreate arranges the two content sections
 * side by side or stacked according to the display's shape, inserts the app name into two texts,
 * and reads two intent flags. Those flags decide whether the feedback option is shown, which code
 * the advertising button returns, and whether the back key works.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import util.Util;

public class StartSeite_AboWerbungDialog_Activity extends AppCompatActivity
{


    /**
     * Static, so shared across instances; it is set in onCreate and read by onBackPressed and the
     * advertising button.
     */
    private static boolean einstellungen;


    @Override
    public void onBackPressed()
    {
        // Back is ignored unless the screen was opened from the settings, so otherwise the user
        // must leave through a button that sets a result.
        if (einstellungen)
        {
            super.onBackPressed();
        }
    }

    private static boolean loadError;
    TextView welcomeView;
    TextView alternativeView;
    TextView feedbackMailView;
    LinearLayout orientationLayout;
    LinearLayout querSeparator;
    LinearLayout hochSeparator;
    TextView dummyEndView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startseite_abowerbungdialog);

        orientationLayout = (LinearLayout)findViewById(R.id.layout_HochQuer);
        querSeparator = (LinearLayout)findViewById(R.id.trenner_quer);
        hochSeparator = (LinearLayout)findViewById(R.id.trenner_hoch);

        boolean quer = false;

        // A display wider than it is high counts as landscape: the sections are laid out
        // horizontally and the vertical separator is shown instead of the horizontal one.
        Display display = getWindowManager().getDefaultDisplay();
        if (display.getWidth() > display.getHeight())
            quer = true;

        orientationLayout.setOrientation(quer ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        querSeparator.setVisibility(quer? View.GONE : View.VISIBLE);
        hochSeparator.setVisibility(quer? View.VISIBLE : View.GONE);

        dummyEndView = (TextView)findViewById(R.id.textViewDummyEnde);

        welcomeView = (TextView)findViewById(R.id.text_willkommen);
        alternativeView = (TextView)findViewById(R.id.text_alternativ);
        feedbackMailView = (TextView)findViewById(R.id.text_feedbackmail);

        String appName = Util.getAppName(getApplicationContext());

        // Each layout text serves as a format string and needs a placeholder for the app name;
        // without one, the name is silently dropped.
        alternativeView.setText(String.format(alternativeView.getText().toString(),appName));
        welcomeView.setText(String.format(welcomeView.getText().toString(),appName));

        loadError = this.getIntent().getBooleanExtra("isLoadError",false);
        einstellungen = this.getIntent().getBooleanExtra("isEinstellungen",false);

        // The feedback option appears when either flag is set.
        feedbackMailView.setVisibility(loadError | einstellungen ? View.VISIBLE : View.GONE);
    }

    public void onClickFeedbackEmail(View view)
    {
        setResult(12); // feedback mail senden
        finish();
    }

    public void onClickButtonAboAuswahl(View view)
    {
        setResult(11); // show abos
        finish();
    }

    public void onClickButtonWerbung(View view)
    {
        setResult(loadError | einstellungen ? 9 : 10); // 9 bei Ladefehler oder aus den Einstellungen, sonst 10
        finish();
    }

    public void onClickButtonDraraRiaPrivacy(View view)
    {
        openUrl("https://www.publisher.example/datenschutz-apps.html");
    }

    public void onClickButtonGooglePrivacy(View view)
    {
        openUrl("https://policies.google.com/privacy?hl=de");
    }

    public void onClickButtonPartnerPrivacy(View view)
    {
        openUrl("https://policies.google.com/technologies/partner-sites");
    }

    /**
     * A failure to start the viewer, for example when no app handles the link, is caught and
     * logged under number 45 instead of ending the screen.
     */
    private void openUrl(String urlString)
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
        }
        catch (Exception e)
        {
            logError(e.toString(), 45);
        }
    }

    /**
     * Joins the text and the number into a single line and passes it to Util.logError.
     */
    private void logError(String errortext, int errornr)
    {
        Util.logError("error exception fehlerausgabe errormail " +

                " " + "errortext " + errortext + " errornr " + errornr);
    }
}
