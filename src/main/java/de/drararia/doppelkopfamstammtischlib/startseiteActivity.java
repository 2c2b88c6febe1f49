package de.drararia.doppelkopfamstammtischlib;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start page: shows the app's welcome (the ads and subscription dialog) and closes when that
 * dialog answers, which leaves the user on the launcher.
 */
public class startseiteActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(this, StartSeite_AboWerbungDialog_Activity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
