/*
 * Shows a text page whose buttons jump to its sections by moving input focus. Each section handler
 * first focuses a dummy text view and then the target section's text view, while the page button
 * closes the activity. The views are static fields bound in onCreate, so the handlers only work
 * after it has run.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

public class site2Activity extends AppCompatActivity {
	
	private static TextView zielText;
	private static TextView ablaufText;
	private static TextView spieleText;
	private static TextView punkteText;
	private static TextView bezahlungText;
	private static TextView dummyText;
	
	/**
	 * Text views take no focus in touch mode unless made focusable in touch mode, so this enables
	 * that before requesting focus.
	 */
	private void focusDummy()
	{
		dummyText.setFocusableInTouchMode(true);
		dummyText.requestFocus();
	}
	
	public void onClickPage(View view)
	{
		finish();
	}
	
	public void onClickPunkte(View view)
	{
		// Focus passes through the dummy first, so the target gains focus anew even if it already
		// held it.
		focusDummy();
		// The Punkte handler moves focus to bezahlungText.
		bezahlungText.setFocusableInTouchMode(true);
		bezahlungText.requestFocus();
	}
	
	public void onClickSpielablauf(View view)
	{
		focusDummy();
		ablaufText.setFocusableInTouchMode(true);
		ablaufText.requestFocus();
	}
	
	public void onClickSpiele(View view)
	{
		focusDummy();
		spieleText.setFocusableInTouchMode(true);
		spieleText.requestFocus();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.site2);
		
		zielText = (TextView) findViewById(R.id.TextView_Ziel);
		ablaufText = (TextView) findViewById(R.id.TextView_Ablauf);
		spieleText = (TextView) findViewById(R.id.TextView_Spiele);		
		punkteText = (TextView) findViewById(R.id.TextView_Punkte);		
		bezahlungText = (TextView) findViewById(R.id.TextView_Bezahlung);		
		
		dummyText = (TextView) findViewById(R.id.TextView_dummyAmEnde);

	}
}
