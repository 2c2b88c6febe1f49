/*
 * Shows a result dialog for a finished game: a title, item text, a banner coloured for a test
 * game, a loss or a win, the player's photo and a last-trick button whose image follows the chosen
 * card back. All content comes from the starting intent's extras, read in onCreate. The buttons
 * close the dialog and report the choice only through the result code: 0 from onClickAll, 771 for
 * the last trick and 77 for mail.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import helper.PlayerPhotos;
import helper.Tools;

public class skdialogActivity extends AppCompatActivity {

	static private TextView titleText;
	static private TextView itemsText;
	static private TextView textColorText;

	static private ImageView fotoImage;

	private static ImageButton letzterStichButton;
	private static LinearLayout rootLayout;
	private static LinearLayout mainLayout;

	private static LinearLayout kiCommentLayout;

	private static Button kiCommentButton;

	private static int backSide;

	private static double displayFactor;

	/**
	 * Schließt den Dialog mit Ergebnis 0.
	 * @param view  geklickte View
	 */
	public void onClickAll(View view) {
		setResult(0);
		finish();
	}

	/**
	 * Schließt den Dialog mit Ergebnis 771 (letzter Stich).
	 * @param view  geklickte View
	 */
	public void onClickLetzterStich(View view) {
		setResult(771);
		finish();
	}

	/**
	 * Schließt den Dialog mit Ergebnis 77 (Mail).
	 * @param view  geklickte View
	 */
	public void onClickMail(View view) {
		setResult(77);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		boolean bTestspiel;
		int spieler;
		boolean configKISpielkommentarButtonAnzeige;

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.skdialog);
		
		final String lineBreak = System.getProperty("line.separator");
		
		titleText = (TextView) findViewById(R.id.textView_skdialog_title);
		itemsText = (TextView) findViewById(R.id.textView_skdialog_items);
		textColorText = (TextView) findViewById(R.id.textView_skdialog_TextColor);
		fotoImage = (ImageView) findViewById(R.id.imageView_skdialog_Foto);
		kiCommentButton = (Button) findViewById(R.id.buttonKISpielkommentarButton);
		letzterStichButton = (ImageButton) findViewById(R.id.imageButtonLetzterStich);
		kiCommentLayout = (LinearLayout) findViewById(R.id.linearLayout_KISpielkommentar);

		mainLayout = (LinearLayout) findViewById(R.id.linearLayoutMain);
		rootLayout = (LinearLayout) findViewById(R.id.linearLayoutMain);
		
		// Defaults to 0 when the extra is missing, which would size the photo below to 0 by 0.
		displayFactor = getIntent().getDoubleExtra("DisplayFaktor", 0);

	
		titleText.setText(getIntent().getStringExtra("title"));
		itemsText.setText(getIntent().getStringExtra("text"));
	
		textColorText.setText(getIntent().getStringExtra("textColor"));
	
		
		bTestspiel = getIntent().getBooleanExtra("bTestspiel", false);
		
		
		configKISpielkommentarButtonAnzeige = getIntent().getBooleanExtra("configKISpielkommentarButtonAnzeige", false);
		kiCommentButton.setVisibility(Tools.visibility(configKISpielkommentarButtonAnzeige));
		
		int mHeight;
		int mWidth;
		
		mHeight = fotoImage.getLayoutParams().height;
		mWidth = fotoImage.getLayoutParams().width;
		
		// The photo is scaled to 90 percent of the display factor; for example a 100 by 120 photo
		// with factor 1.2 uses 1.08 and becomes 108 by 130.
		double displayFactor2 = 0.9 * displayFactor;
		
		fotoImage.getLayoutParams().height = (int)Math.round(mHeight * displayFactor2);
		fotoImage.getLayoutParams().width = (int)Math.round(mWidth * displayFactor2);
		
		
		// The comment area keeps one button height when the button is hidden and grows to two
		// button heights when it is shown.
		if (!configKISpielkommentarButtonAnzeige)
		{
			kiCommentLayout.getLayoutParams().height = kiCommentButton.getLayoutParams().height;
		}
		else
		{
			kiCommentLayout.getLayoutParams().height = 2 * kiCommentButton.getLayoutParams().height;
		}
		
		
		// A test game replaces the win or loss colour with dark blue and puts a note above the
		// passed text, separated by the system line separator.
		if (bTestspiel)
		{
			textColorText.setBackgroundResource(R.color.testspiel_darkblue);
			textColorText.setText("Wiederholung ohne Wertung!" + lineBreak + "(" + getIntent().getStringExtra("textColor") + ")");
		}
		else
		{
			// Without the red extra the banner defaults to the loss colour.
			if (getIntent().getBooleanExtra("red", true))
			{
				textColorText.setBackgroundResource(R.color.verlohren_red);
			}
			else
			{
				textColorText.setBackgroundResource(R.color.gewonnen_green);	
			}
		}
		
		// Player number defaults to 1 and card back to 3 when these extras are missing.
		spieler = getIntent().getIntExtra("spieler", 1);
		backSide = getIntent().getIntExtra("configRueckseite", 3);
		
		// Only backs 1, 2 and 3 pick an image; any other value keeps the button image from the
		// layout.
		if (backSide == 1)
		{
			letzterStichButton.setImageResource(R.drawable.stiche_1_blau);
		}
		if (backSide == 2)
		{
			letzterStichButton.setImageResource(R.drawable.stiche_1_rot);
		}
		if (backSide == 3)
		{
			letzterStichButton.setImageResource(R.drawable.stiche_1);
		}
		PlayerPhotos.setPlayerPhoto(fotoImage, spieler);
		}
	
}
