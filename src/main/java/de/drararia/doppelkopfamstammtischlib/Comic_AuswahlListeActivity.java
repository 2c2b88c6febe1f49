package de.drararia.doppelkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;

/**
 * The comic pictures a player photo can be chosen from, numbered from 0. A tap returns the
 * comic's number as the result code; Back leaves RESULT_OK, which chooses no comic.
 */
public class Comic_AuswahlListeActivity extends AppCompatActivity {

	private static final int[] comicImages = {R.drawable.comic0, R.drawable.comic1, R.drawable.comic2, R.drawable.comic3};

	public static int getComicImage(int comic) {
		return comicImages[comic];
	}

	public void onClickComic(View view) {
		setResult(Integer.parseInt(view.getTag().toString()));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comic_auswahlliste);
		setResult(RESULT_OK);
	}
}
