/*
 * An Android test screen that plays raw sound resources, shows the display size, ends itself with
 * a result code taken from a button tag, or fills the static cards preset and opens
 * spielgeneratorActivity for a result. The sound buttons share one static MediaPlayer, which a
 * separate button releases. The card generator's answer comes back through onActivityResult under
 * request code 7099, and the first three returned card values are then toasted.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import doppelkopf.am.stammtisch.free.R;

public class sktestpageActivity extends androidx.appcompat.app.AppCompatActivity {

    private TextView errorMessageView;
    private Button testButton2;
    private Button testButton3;
    private Button displayButton;
    private Button createButton;
    private TextView sysInfoView;


    /**
     * Static, so one player reference is shared by every instance of this screen; onClickSound
     * replaces it and onClickSoundReset releases the current one.
     */
    private static MediaPlayer soundPlayer;

    /**
     * Static, so the preset from the create button stays here across instances. Indexes 8 to 11
     * are never set here and stay 0, a short hand that the generator warns of.
     */
    public static int cards[] = new int[12];

    /**
     * Only request 7099 is handled. Result 1 returns early. Any other result code breaks out of
     * the switch, so it shows both the resultCode toast and the unknown-requestCode toast below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 7099:
                switch(resultCode) {
                    case 1:

                        // With result 1 the generator sends its array under "freieKarten". The
                        // array needs at least three entries for the toasts below.
                        Bundle extras = data.getExtras();
                        int[] selectedCards = extras.getIntArray("freieKarten");

                        Toast.makeText(this
                                , "Cards[0] " + selectedCards[0]
                                , Toast.LENGTH_SHORT).show();
                        Toast.makeText(this
                                , "Cards[1] " + selectedCards[1]
                                , Toast.LENGTH_SHORT).show();
                        Toast.makeText(this
                                , "Cards[2] " + selectedCards[2]
                                , Toast.LENGTH_SHORT).show();

                        // Returning here skips the unknown-requestCode toast that follows the
                        // switch.
                        return;
                    default:
                        Toast.makeText(this
                                , "spielgenerator resultCode: " + resultCode
                                , Toast.LENGTH_SHORT).show();
                }
                break;
        }
        Toast.makeText(this
                , "unknown page requestCode: " + requestCode
                , Toast.LENGTH_SHORT).show();
    }

    public void onClickSysInfo(View theButton) {

    }

    /**
     * Ends this screen and hands result code 40007 to the caller.
     */
    public void onClickMail(View theButton) {
        setResult(40007);
        finish();
    }

    public void onClickSoundReset(View theButton) {
        if (soundPlayer != null) soundPlayer.release();
    }

    /**
     * The view's tag must parse as an int, otherwise Integer.parseInt throws
     * NumberFormatException. Tags 1, 2 and 3 pick the three named raw sounds.
     */
    public void onClickSound(View theButton) {
        String soundname = "";

        int buttonNumber = Integer.parseInt(theButton.getTag().toString());

        if (buttonNumber == 3) {
            soundname = "s1spiele_wav";
        }
        else if (buttonNumber == 2) {
            soundname = "s1spiele_id3v2";
        }
        else if (buttonNumber == 1) {
            soundname = "s1spiele_id3v1";
        }

        // getIdentifier looks the name up among the raw resources of this package and returns 0
        // when nothing matches, which the check below skips.
        int soundResId = this.getResources().getIdentifier(
                soundname
                , "raw"
                , this.getPackageName());

        if (soundResId != 0) {
            // creates the MediaPlayer and prepares it, using the sound located in that file.
            try {
                // MediaPlayer.create returns null when creation fails, so start would then throw,
                // and the catch shows the message in errorMessageView.
                soundPlayer = MediaPlayer.create(getBaseContext(), soundResId);
                // method to play music/sound
                soundPlayer.start();
            }
            catch (Exception e) {
                errorMessageView.setText(e.getMessage());
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sktestpage);

        createButton = (Button) findViewById(R.id.button_sktestpage_create);
        displayButton = (Button) findViewById(R.id.button_sktestpage_1);
        testButton2 = (Button) findViewById(R.id.button_sktestpage_2);
        testButton3 = (Button) findViewById(R.id.button_sktestpage_3);
        errorMessageView = (TextView) findViewById(R.id.textView_errormessage);
        sysInfoView  = (TextView) findViewById(R.id.textViewSysInfo);
        // The caller passes the text for the system info view as the "sysInfo" extra.
        sysInfoView.setText(getIntent().getStringExtra("sysInfo"));

        displayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the default display's current size in pixels, the same width the generator
                // divides to size its cards.
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();

                Toast.makeText(sktestpageActivity.this
                        , "width " + width + " height " + height
                        , Toast.LENGTH_SHORT).show();
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first eight slots get values. In the generator's cardImages table, 5 to
                // 8 show k5 to k8, 18 shows k18, 19 and 20 show k0, and 21 shows k21.
                cards[0] = 5;
                cards[1] = 6;
                cards[2] = 7;
                cards[3] = 8;
                cards[4] = 18;
                cards[5] = 19;
                cards[6] = 20;
                cards[7] = 21;


                Bundle extras = new Bundle();
                // The generator reads the array under this same key and sends it back under it as
                // well.
                extras.putIntArray("freieKarten", cards);
                Intent page = new Intent(sktestpageActivity.this, spielgeneratorActivity.class);
                page.putExtras(extras);
                // Request code 7099 is the case onActivityResult handles.
                startActivityForResult(page, 7099);

            }
        });

    }


    /**
     * The tag, parsed as an int, becomes the result code seen by the caller; a non-numeric tag
     * throws NumberFormatException.
     */
    public void onTestSpielButtonClick(View theButton) {
        int resultCode = Integer.parseInt(theButton.getTag().toString());
        setResult(resultCode);
        finish();
    }


}
