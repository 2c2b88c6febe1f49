/*
 * Shows a small dialog built from the starting intent's extras: the title, the text and the button
 * labels come from the caller, and both text sizes scale with DisplayFaktor. The tapped button's
 * number is the result code the caller gets in onActivityResult.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

import helper.Tools;

/**
 * Small dialog-style screen with a title, a text and one or two buttons. Button 1 returns 1,
 * button 2 returns 2; button 2 is shown only when it has a text.
 */
public class Dialog_Ok extends AppCompatActivity {

	public void onClickButton1(View view) {
		// setResult must come before finish, or the caller would get the default result instead of
		// 1.
		setResult(1);
		finish();
	}

	public void onClickButton2(View view) {
		setResult(2);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ok);

		// Without the extra the factor is 1, giving a 20 sp title and 14 sp text; a factor of 1.5
		// gives 30 sp and 21 sp.
		double displayFactor = getIntent().getDoubleExtra("DisplayFaktor", 1);
		TextView titleText = findViewById(R.id.textView_DialogTitle);
		TextView text = findViewById(R.id.textView_DialogText);
		Button button1 = findViewById(R.id.button_Dialog1);
		Button button2 = findViewById(R.id.button_Dialog2);

		titleText.setText(getIntent().getStringExtra("Title"));
		titleText.setTextSize((float) (20 * displayFactor));
		text.setText(getIntent().getStringExtra("Text"));
		text.setTextSize((float) (14 * displayFactor));
		button1.setText(getIntent().getStringExtra("Button1Text"));
		String button2Text = getIntent().getStringExtra("Button2Text");
		button2.setText(button2Text);
		button2.setVisibility(Tools.visibility(!button2Text.equals("")));
	}
}
