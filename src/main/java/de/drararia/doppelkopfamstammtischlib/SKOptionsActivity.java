/*
 * Runs the options screen of a Doppelkopf game: onCreate binds the views, registers the seek-bar
 * listener, then calls readConfig to fill every control from the shared preferences, and onPause
 * calls writeConfig to store them all again. Most radio groups are kept exclusive by hand, because
 * each click handler unchecks its siblings. Level, deck, card back, play order and rotation live
 * in fields that the handlers update and writeConfig stores. Background, shuffle level and voice
 * are read back from the radio states at write time. Several update methods enable or disable
 * options that depend on other controls. The buttons at the bottom finish the screen with a result
 * code for the activity that started it.
 */
package de.drararia.doppelkopfamstammtischlib;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import doppelkopf.am.stammtisch.free.R;
import tools.DebugLog;
import tools.FotoLoader;

/**
 * Every change made on the screen is saved only when the activity pauses, so nothing is written
 * while the user edits; leaving the screen in any way, including opening the photo gallery, goes
 * through onPause.
 */
public class SKOptionsActivity extends AppCompatActivity{
	/**
	 * The view fields are bound by each onCreate, for this instance only.
	 */
	private LinearLayout neuLayout,armutLayout,inAppPremiumMenuLayout,inAppPremiumLayout,aboWerbungLayout;	
	private TextView levelLabel,spielansageOffensivLabel,kurzesBlattCommentLabel,kontaktLabel, dummyEndeView,tonLabel,anzeigeLabel,soloLabel,
	variantenLabel,spielpunkteLabel,tarifLabel,mischenLabel,erweitertLabel,handyDrehenLabel,inAppLabel,inAppSprungzielLabel,inAppStatusLabel;
	private TextView geschwindigkeitLabel,tischKartengroesseLabel,frontKartengroesseLabel;
	
	private EditText spielernameEdit,gegnername1Edit,gegnername2Edit,gegnername3Edit;
	private RadioButton fototischRadio,bgHolzRadio,bgHolzEdelRadio,bgGruenRadio,bgBayRadio,bgBayMarieRadio,bgToonRadio,blattBayRadio,blattFranzRadio,blattAltRadio,
	rueckseiteBlauRadio,rueckseiteRotRadio,rueckseiteBayRadio,stimmeFrauRadio,stimmeMannRadio,mischen1Radio,mischen2Radio,mischen3Radio,
	mischen4Radio,reihenfolgeTurnierRadio,reihenfolgeConfigRadio,handyBeideRadio,handyHochRadio,handyQuerRadio,levelTopRadio,levelTop2Radio,levelLowRadio;
	
	private CheckBox vorziehenCheck,geierCheck,koenigSoloCheck, guthabenCheck,ausgewogenCheck,hochzeitbremseCheck,wasKostetsDialogCheck,schweinchenCheck,
	schweinchenOhneAnsageCheck,jokerCheck,spitzenCheck,dullenCheck,zweiteDulleCheck,zweiteDulleNichtImLetztenStichCheck,karlchenCheck,karlchenFangCheck,
	doKoCheck,fuechseCheck,fuechseEndCheck,herzRumCheck,gegenCheck,absagenCheck,ansagenCheck,schneiderCheck,jubelSoundCheck,tipCheck,
	
	wenzCheck,trumpfSoloCheck,trumpfSoloStrengCheck,strengesFarbSoloCheck,farbSoloCheck,asseSoloCheck,armutCheck,
	bubeDameCheck,koehlerCheck,bockRundeCheck,einmischenCheck,nullPunkteCheck,soloKommtRausCheck,einmischenAb5NeunerCheck,
	einmischenNurKaroCheck,kurzesBlattCheck,pflichtansageCheck,bockRundeVerlorenesSoloCheck,bockRundeVerlorenemReKontraCheck,
	
	bockRundeGleichzeitigesReKontraCheck,bockRundeHerzRumKurzesBlattCheck,soundCheck,soundSpracheCheck,steigernCheck,grayDisabledCardsCheck,kiKommentarCheck,
	spielBestaetigungsDialogCheck,hochzeitPartnerCheck,tableZoomCheck,augenAnzeigenCheck,sprechblasenCheck,soundBackgroundCheck;
	
	
	private SeekBar geschwindigkeitSeek,tischKartengroesseSeek,frontKartengroesseSeek,spielansageOffensivSeek;
	
	private ImageView fotoSpieler1Image,levelStar11Image,levelStar21Image,levelStar22Image,levelStar31Image,levelStar32Image,levelStar33Image,
	blattBay1Image,blattBay2Image,blattBay3Image,blattBay4Image,blattAlt1Image,blattAlt2Image,blattAlt3Image,blattAlt4Image,
	blattFra1Image,blattFra2Image,blattFra3Image,blattFra4Image;
	
	/**
	 * Static, so the value is shared by every instance of this activity in the process. It is 1, 2
	 * or 3, set by readConfig (default 3) and by the three level radio handlers.
	 */
	private static int level;
	/**
	 * blatt is 0, 1 or 2 and rueckseite is 1, 2 or 3, each kept in step with its radio group by
	 * the click handlers. The three spieler1 values are loaded by readConfig but worked out afresh
	 * in writeConfig from the voice radios and the background.
	 */
	private int blatt,rueckseite,spieler1Typ,spieler1TypStimme,spieler1TypFoto,tarifPunkt;
	/**
	 * Four players; the array below has one extra slot so it can be indexed 1..spielerCount, and
	 * slot 0 is never used.
	 */
	private static int spielerCount=4;
	/**
	 * An empty string means "no photo". Only slot 1 has an image view on this screen. Slots 2 to 4
	 * are loaded and written back unchanged.
	 */
	private static String[] spielerFotoCodes = new String[spielerCount+1];
	/**
	 * 0 for the tournament order radio, 1 for the configured order radio; 1 is the default and the
	 * only value that enables the Steigern box.
	 */
	private static int spielReihenfolge;
	private Spinner tarifSpinner,tarifEinheitSpinner;
	private String tarifEinheit;
	/**
	 * Holds one of "Beide", "Hoch" or "Quer". readConfig fills it with whatever string is stored,
	 * and writeConfig stores it back unchanged unless a rotation radio was clicked.
	 */
	private static String handyDrehen;
	/**
	 * Both come from intent extras in onCreate. isDemoMode is passed on again when the start page
	 * is opened.
	 */
	private static boolean isDemoMode,werbefrei;
	
	/**
	 * One listener serves all four seek bars, and any change rewrites all four labels, not just
	 * the label of the bar that moved. Because it is registered before readConfig runs, the labels
	 * also get their first text when readConfig sets a loaded progress that differs from the
	 * layout's initial value.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener= new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {}
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

            // The offensive seek bar has three steps. Progress 1 gives "normal", 2 gives
            // "offensiv", and 0 (or any other value) keeps "defensiv". For example, progress 2 is
            // "defensiv" after the first line and "offensiv" after the second.
            String reizverhalten = spielansageOffensivSeek.getProgress()==1 ? "normal" : "defensiv";
            reizverhalten = spielansageOffensivSeek.getProgress()==2 ? "offensiv" : reizverhalten;
        	spielansageOffensivLabel.setText("Solo Ansagen: " + reizverhalten);
        	
        	String ladezeit = "Spielgeschwindigkeit: " + geschwindigkeitSeek.getProgress();
        	geschwindigkeitLabel.setText(ladezeit);
        	ladezeit = "Größe der Karten auf dem Tisch: " + tischKartengroesseSeek.getProgress();
        	tischKartengroesseLabel.setText(ladezeit);
        	ladezeit = "Größe der eigenen Karten: " + frontKartengroesseSeek.getProgress();
        	frontKartengroesseLabel.setText(ladezeit);
        }
    };
    
    /**
     * Must run after every view field is bound, because it dereferences all of them. Each key has
     * a hard-coded default for first start. Besides the controls it sets the fields level, blatt,
     * rueckseite, spielReihenfolge, handyDrehen, tarifPunkt, tarifEinheit and the photo codes,
     * which writeConfig later relies on.
     */
    private void readConfig(){
		DebugLog.log("readConfig Einstellungsfenster LastDebugSteps");
		
		SharedPreferences prefs = getSharedPreferences(MainDoppelkopfActivity.prefsName, MODE_PRIVATE);
		
		augenAnzeigenCheck.setChecked(prefs.getBoolean("configAugenAnzeigen", false));
		sprechblasenCheck.setChecked(prefs.getBoolean("configSprechblasen", true));
		jubelSoundCheck.setChecked(prefs.getBoolean("configJubelSound", false));
		guthabenCheck.setChecked(prefs.getBoolean("configKontoAnzeigen", false));
		ausgewogenCheck.setChecked(prefs.getBoolean("configAusgewogenMischen", false));
		hochzeitbremseCheck.setChecked(prefs.getBoolean("configHochzeitsbremse", false));
		wasKostetsDialogCheck.setChecked(prefs.getBoolean("configWasKostetsDialog", true));
		schweinchenCheck.setChecked(prefs.getBoolean("configMitSchweinchen", false));
		schweinchenOhneAnsageCheck.setChecked(prefs.getBoolean("configMitSchweinchenOhneAnsage", false));
		jokerCheck.setChecked(prefs.getBoolean("configMitJoker", false));
		// configDullenKarte is read only to serve as the fallback (default 22) when
		// configDullenKartenTyp has never been stored.
		int dullenTypKey = prefs.getInt("configDullenKarte", 22);
		
		// A box is checked only when configMitDullen is true and the stored type equals that box's
		// constant. With two distinct constants at most one of the two boxes ends up checked, and
		// with configMitDullen false neither is.
		spitzenCheck.setChecked(prefs.getBoolean("configMitDullen", true) && prefs.getInt("configDullenKartenTyp", dullenTypKey) == GameConstants.spitzenCard);
		dullenCheck.setChecked(prefs.getBoolean("configMitDullen", true) && prefs.getInt("configDullenKartenTyp", dullenTypKey) == GameConstants.dullenCard);
		zweiteDulleCheck.setChecked(prefs.getBoolean("configMitzweiteDulle", false));
		zweiteDulleNichtImLetztenStichCheck.setChecked(prefs.getBoolean("configMitzweiteDulleNichtImLetztenStich", false));
		karlchenCheck.setChecked(prefs.getBoolean("configMitKarlchen", true));
		karlchenFangCheck.setChecked(prefs.getBoolean("configMitKarlchenFang", true));
		doKoCheck.setChecked(prefs.getBoolean("configMitDoKo", true));
		fuechseCheck.setChecked(prefs.getBoolean("configMitFuechse", true));
		fuechseEndCheck.setChecked(prefs.getBoolean("configMitFuechseEnd", true));
		absagenCheck.setChecked(prefs.getBoolean("configMitAbsagen", true));
		ansagenCheck.setChecked(prefs.getBoolean("configMitAnsagen", true));
		schneiderCheck.setChecked(prefs.getBoolean("configMitSchneider", true));
		herzRumCheck.setChecked(prefs.getBoolean("configMitHerzRum", false));
		gegenCheck.setChecked(prefs.getBoolean("configMitGegen", false));
		kiKommentarCheck.setChecked(prefs.getBoolean("configKISpielkommentarButtonAnzeige", false));
		tipCheck.setChecked(prefs.getBoolean("configShowTip", false));
		vorziehenCheck.setChecked(prefs.getBoolean("configVorziehen", false));
		soundCheck.setChecked(prefs.getBoolean("configSound", false));
		soundSpracheCheck.setChecked(prefs.getBoolean("configSoundSprache", false));
		soundBackgroundCheck.setChecked(prefs.getBoolean("configSoundBackground", false));
		wenzCheck.setChecked(prefs.getBoolean("configWenz", false));
		strengesFarbSoloCheck.setChecked(prefs.getBoolean("configStrengesFarbSolo", false));
		farbSoloCheck.setChecked(prefs.getBoolean("configFarbSolo", false));
		steigernCheck.setChecked(prefs.getBoolean("configSteigern", false));
		// Order matters: the Trumpfsolo default is the Farbsolo state set a few lines above. So if
		// configTrumpfSolo is missing and configFarbSolo is true, the box starts checked.
		trumpfSoloCheck.setChecked(prefs.getBoolean("configTrumpfSolo", farbSoloCheck.isChecked()));
		// Likewise the strict Trumpfsolo box falls back to the stored strict Farbsolo flag when
		// its own key is missing.
		trumpfSoloStrengCheck.setChecked(prefs.getBoolean("configTrumpfSolo_streng", prefs.getBoolean("configStrengesFarbSolo", false)));
		asseSoloCheck.setChecked(prefs.getBoolean("configAsseSolo", false));
		armutCheck.setChecked(prefs.getBoolean("configArmut", false));
		bubeDameCheck.setChecked(prefs.getBoolean("configBubeDame", false));
		koehlerCheck.setChecked(prefs.getBoolean("configKoehler", false));
		bockRundeCheck.setChecked(prefs.getBoolean("configBockRunde", false));
		bockRundeVerlorenesSoloCheck.setChecked(prefs.getBoolean("configBockRundeBeiVerlorenemSolo", false));
		bockRundeVerlorenemReKontraCheck.setChecked(prefs.getBoolean("configBockRundeBeiVerlorenemReKontra", false));
		bockRundeGleichzeitigesReKontraCheck.setChecked(prefs.getBoolean("configBockRundeBeiGleichzeitigesReKntra", false));
		bockRundeHerzRumKurzesBlattCheck.setChecked(prefs.getBoolean("configBockRundeBeiHerzRumBeiKurzemBlatt", false));
		einmischenCheck.setChecked(prefs.getBoolean("configBockRundeBeiEinmischen", false));
		nullPunkteCheck.setChecked(prefs.getBoolean("configBockRundeBei0Punkte", false));
		soloKommtRausCheck.setChecked(prefs.getBoolean("configSoloKommtRaus", false));
		einmischenAb5NeunerCheck.setChecked(prefs.getBoolean("configEinmischenAb5Neuner", false));
		einmischenNurKaroCheck.setChecked(prefs.getBoolean("configEinmischenNurKaro", false));
		kurzesBlattCheck.setChecked(prefs.getBoolean("configKurzesBlatt", false));
		pflichtansageCheck.setChecked(prefs.getBoolean("configPflichtansageReKontraBeiErstemStich", false));
		grayDisabledCardsCheck.setChecked(prefs.getBoolean("configGrayDisabledCards", false));
		spielernameEdit.setText(prefs.getString("configSpielerName1", "Ich"));
		
		geierCheck.setChecked(prefs.getBoolean("configGeier", true));
		koenigSoloCheck.setChecked(prefs.getBoolean("configKoenigSolo", false));
		
		gegnername1Edit.setText(prefs.getString("configSpielerName2", "Marie"));
		gegnername2Edit.setText(prefs.getString("configSpielerName3", "Sepp"));
		gegnername3Edit.setText(prefs.getString("configSpielerName4", "Konrad"));
		spielBestaetigungsDialogCheck.setChecked(prefs.getBoolean("configSpielBestaetigungsDialog", false));
		hochzeitPartnerCheck.setChecked(prefs.getBoolean("configDoppelkopfHochzeitPartnerDurchErstenFehlStich", false));
		
		// Only spieler1Typ drives a control here. TypFoto and TypStimme are read, but writeConfig
		// overwrites them from the voice radios before saving.
		spieler1Typ=prefs.getInt("configSpieler1Typ", 0);
		spieler1TypFoto=prefs.getInt("configSpieler1TypFoto", 0);
		spieler1TypStimme=prefs.getInt("configSpieler1TypStimme", 2);
		
		// Type 1 checks the woman radio and type 0 the man radio. Any other stored value leaves
		// both unchecked, which writeConfig then treats like "man".
		stimmeFrauRadio.setChecked(spieler1Typ==1);
		stimmeMannRadio.setChecked(spieler1Typ==0);
		
		spielReihenfolge = prefs.getInt("configSpielReihenfolge", 1);
		reihenfolgeTurnierRadio.setChecked(spielReihenfolge==0);
		reihenfolgeConfigRadio.setChecked(spielReihenfolge==1);
		
		// A stored string other than the three known values checks none of the radios, yet
		// handyDrehen keeps that string.
		String tmpHandyDrehen = prefs.getString("configHandyDrehenZulassen", "Beide");
		handyBeideRadio.setChecked(tmpHandyDrehen.equals("Beide"));
		handyHochRadio.setChecked(tmpHandyDrehen.equals("Hoch"));
		handyQuerRadio.setChecked(tmpHandyDrehen.equals("Quer"));
		handyDrehen = prefs.getString("configHandyDrehenZulassen", "Beide");
		
		// If configBlatt was never stored, the old configBayrisch1 flag decides: true gives 0,
		// otherwise 1.
		blatt = prefs.getInt("configBlatt", (prefs.getBoolean("configBayrisch1", false) ? 0 : 1));
		blattBayRadio.setChecked(blatt==0);
		blattFranzRadio.setChecked(blatt==1);
		blattAltRadio.setChecked(blatt==2);
		
		// Must follow the blatt assignment, since updateBlattColors reads the field rather than
		// the radios.
		updateBlattColors();
		
		rueckseite = prefs.getInt("configRueckseite", 1);
		rueckseiteBlauRadio.setChecked(rueckseite==1);
		rueckseiteRotRadio.setChecked(rueckseite==2);
		rueckseiteBayRadio.setChecked(rueckseite==3);
		
		// Background 1..7 maps to the seven radios in the order below. The default 6 selects the
		// Toon radio, and a value outside 1..7 leaves all seven unchecked.
		int bgKey = prefs.getInt("configBackground", 6);
		
		bgHolzRadio.setChecked(bgKey==1);
		bgHolzEdelRadio.setChecked(bgKey==2);
		bgGruenRadio.setChecked(bgKey==3);
		bgBayRadio.setChecked(bgKey==4);
		bgBayMarieRadio.setChecked(bgKey==5);
		bgToonRadio.setChecked(bgKey==6);
		fototischRadio.setChecked(bgKey==7);
		
		// Default 3 selects levelTop2Radio, which is level 3 and not the radio named levelTop.
		level = prefs.getInt("configLevel", 3);
		levelTop2Radio.setChecked(level==3);
		levelTopRadio.setChecked(level==2);
		levelLowRadio.setChecked(level==1);
		
		updateLevelStars(level);
		
		// The keys are SpielerFotoSharedCode1 to SpielerFotoSharedCode4, with an empty string when
		// missing.
		for(int s=1;s<=spielerCount;s++) {
			spielerFotoCodes[s] = prefs.getString("SpielerFotoSharedCode"+s, "");
		}
		
		//Ohne gespeicherten Code den Schlüssel SpielerFotoSharedCode_1 verwenden
		if(spielerFotoCodes[1].equalsIgnoreCase("")){
			
			// Only player 1 has this fallback key with an underscore; it is read only while the
			// plain key is empty, and the value is then stored under the plain key at the next
			// writeConfig.
			spielerFotoCodes[1] = prefs.getString("SpielerFotoSharedCode_1", "");
				
		}
		
		setSpielerImage(fotoSpieler1Image,1);
		
		// Shuffle level 1..4, default 2. Unlike the other groups, it has no field and is read back
		// from the radios in writeConfig.
		int mischStufe = prefs.getInt("configMischenStufe", 2);
		mischen1Radio.setChecked(mischStufe==1);
		mischen2Radio.setChecked(mischStufe==2);
		mischen3Radio.setChecked(mischStufe==3);
		mischen4Radio.setChecked(mischStufe==4);
		
		// Each setProgress that changes the value fires seekBarListener, which refreshes the
		// labels.
		geschwindigkeitSeek.setProgress(prefs.getInt("configSpielGeschwindigkeit", 5));
		
		tischKartengroesseSeek.setProgress(prefs.getInt("configTischKartenGroesse", 5));
		frontKartengroesseSeek.setProgress(prefs.getInt("configFrontKartenGroesse", 5));
		spielansageOffensivSeek.setProgress(prefs.getInt("configSpielansageOffensiv", 2));
		
		tarifPunkt = prefs.getInt("configTarifPunkt", 10);
		// findPositionForValue gives the last spinner row whose number equals tarifPunkt, or row 0
		// when none matches.
		tarifSpinner.setSelection(findPositionForValue(tarifSpinner,tarifPunkt));
		
		int anzSpiele = prefs.getInt("AnzSpiele", 0);
		// The default unit depends on how many games have been played: more than 10 gives "€", so
		// 11 games gives "€" and 10 gives "Pkt.". A stored unit always wins.
		tarifEinheit = prefs.getString("configTarifEinheit", anzSpiele>10 ? "€" : "Pkt.");
		tarifEinheitSpinner.setSelection((findPositionForString(tarifEinheitSpinner,tarifEinheit)));
		
		tableZoomCheck.setChecked(prefs.getBoolean("configTableZoom", false));
		
		// Runs last so that every enabled state is based on the check states just loaded.
		updateDependentStates();
	}
	
    /**
     * Static because it only touches the static code array and the passed view. A non-empty code
     * is handed to FotoLoader.setFromCode, and an empty one gives the default picture with index
     * 1.
     */
    private static void setSpielerImage(ImageView targetIV,int spielerIndex){
    	
		if(!spielerFotoCodes[spielerIndex].equalsIgnoreCase("")){
			
			DebugLog.log("skoptions setSpielerImage");
			FotoLoader.setFromCode(targetIV, spielerFotoCodes[spielerIndex]);
			
		}else{
			
			FotoLoader.setDefault(targetIV, 1);
		}
    }
    
	/**
	 * Yes ends the running Bock rounds in MainDoppelkopfActivity and also sets the stored
	 * anzahl_Bock counter to 0. No only closes the dialog.
	 */
	private void showResetBockDialog(){
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Bockrunden zurücksetzen");
		alertDialog.setMessage("Alle laufenden Bockrunden komplett beenden?");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ja",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				MainDoppelkopfActivity.resetBockRunden();
				resetBockCount();
				dialog.dismiss();
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Nein",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
	
	/**
	 * The stars come in three groups of one, two and three stars, one group per level. The group
	 * for the chosen level is drawn in full colour, and the other groups are darkened by
	 * multiplying with dark grey. Any value of 3 or more is treated as 3; a value below 1 leaves
	 * the filters as they are.
	 */
	private void updateLevelStars(int levelValue){
		
		if(levelValue==1){
			levelStar11Image.setColorFilter(null);
			levelStar21Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar22Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar31Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar32Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar33Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
		
		if(levelValue==2){
			levelStar21Image.setColorFilter(null);
			levelStar22Image.setColorFilter(null);
			levelStar11Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar31Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar32Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar33Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
		
		if(levelValue>=3){
			levelStar31Image.setColorFilter(null);
			levelStar32Image.setColorFilter(null);
			levelStar33Image.setColorFilter(null);
			levelStar21Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar22Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			levelStar11Image.setColorFilter(Color.DKGRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
		
	}
	
	/**
	 * Called only from onPause, it stores every control and field that readConfig loads, under the
	 * same keys, plus the debug step trail. commit writes the preferences synchronously, so they
	 * are on disk before the pause goes on.
	 */
	private void writeConfig(){
		DebugLog.log("writeConfig Einstellungsfenster LastDebugSteps");
		
		SharedPreferences prefs = getSharedPreferences(MainDoppelkopfActivity.prefsName, MODE_PRIVATE);
	
		SharedPreferences.Editor editor = prefs.edit();
		
		// Records step 31 first, so the stored LastDebugSteps string already includes this save.
		MainDoppelkopfActivity.addDebugStep(31);
		
		editor.putString("LastDebugSteps", MainDoppelkopfActivity.getDebugSteps());
		
		editor.putBoolean("configAugenAnzeigen", augenAnzeigenCheck.isChecked());
		editor.putBoolean("configSprechblasen", sprechblasenCheck.isChecked());
		editor.putInt("configSpielReihenfolge", spielReihenfolge);
		editor.putString("configHandyDrehenZulassen", handyDrehen);
		editor.putBoolean("configJubelSound", jubelSoundCheck.isChecked());
		
		editor.putInt("configBlatt", blatt);
		
		editor.putInt("configRueckseite", rueckseite);
		// The checks run in order and a later checked radio wins. If no background radio is
		// checked, the value stays 6, the same default readConfig uses.
		int bgValue=6;
		bgValue = bgHolzRadio.isChecked() ? 1 : bgValue;
		bgValue = bgHolzEdelRadio.isChecked() ? 2 : bgValue;
		bgValue = bgGruenRadio.isChecked() ? 3 : bgValue;
		bgValue = bgBayRadio.isChecked() ? 4 : bgValue;
		bgValue = bgBayMarieRadio.isChecked() ? 5 : bgValue;
		bgValue = bgToonRadio.isChecked() ? 6 : bgValue;
		bgValue = fototischRadio.isChecked() ? 7 : bgValue;
		editor.putInt("configBackground", bgValue);
		
		// A woman voice sets type 1, voice 6 and photo 1. Otherwise (man, or no voice radio
		// checked) it sets type 0, photo 0 and voice 2, except that the Bay background changes the
		// voice to 1. For example, man with the Bay background stores 0, 1, 0.
		boolean bgBayTmp = bgBayRadio.isChecked();
		
		int stimmeValue = 2;
		
		if(stimmeFrauRadio.isChecked()){
			spieler1Typ=1;
			spieler1TypStimme=6;
			spieler1TypFoto=1;
			
		}else{
			spieler1Typ=0;
			spieler1TypStimme = stimmeValue;
			spieler1TypStimme = bgBayTmp ? 1 : spieler1TypStimme;
			spieler1TypFoto=0;
		}
		
		editor.putInt("configSpieler1Typ", spieler1Typ);
		editor.putInt("configSpieler1TypStimme", spieler1TypStimme);
		editor.putInt("configSpieler1TypFoto", spieler1TypFoto);
		
		// All four slots are written, including the three this screen never changes, so their
		// stored codes are kept as they are.
		for(int s=1;s<=spielerCount;s++){
			
			editor.putString("SpielerFotoSharedCode"+s, spielerFotoCodes[s]);
		}
		
		editor.putBoolean("configKontoAnzeigen", guthabenCheck.isChecked());
		editor.putBoolean("configAusgewogenMischen", ausgewogenCheck.isChecked());
		editor.putBoolean("configHochzeitsbremse", hochzeitbremseCheck.isChecked());
		editor.putBoolean("configWasKostetsDialog", wasKostetsDialogCheck.isChecked());
		editor.putBoolean("configMitSchweinchen", schweinchenCheck.isChecked());
		editor.putBoolean("configMitSchweinchenOhneAnsage", schweinchenOhneAnsageCheck.isChecked());
		editor.putBoolean("configMitJoker", jokerCheck.isChecked());
		
		// True when either box is checked; both boxes unchecked stores false.
		editor.putBoolean("configMitDullen", dullenCheck.isChecked()|spitzenCheck.isChecked());
		
		// With neither box checked the type is still stored as dullenCard. configMitDullen is then
		// false, so readConfig leaves both boxes unchecked on the next load.
		int dullenTypKey = GameConstants.dullenCard;
		// The Spitzen box wins if both were somehow checked, although the click handlers keep them
		// exclusive.
		dullenTypKey = spitzenCheck.isChecked() ? GameConstants.spitzenCard : dullenTypKey;
		editor.putInt("configDullenKartenTyp", dullenTypKey);
		
		editor.putBoolean("configMitzweiteDulle", zweiteDulleCheck.isChecked());
		editor.putBoolean("configMitzweiteDulleNichtImLetztenStich", zweiteDulleNichtImLetztenStichCheck.isChecked());
		editor.putBoolean("configMitKarlchen", karlchenCheck.isChecked());
		editor.putBoolean("configMitKarlchenFang", karlchenFangCheck.isChecked());
		editor.putBoolean("configMitDoKo", doKoCheck.isChecked());
		editor.putBoolean("configMitFuechse", fuechseCheck.isChecked());
		editor.putBoolean("configMitFuechseEnd", fuechseEndCheck.isChecked());
		editor.putBoolean("configMitAbsagen", absagenCheck.isChecked());
		editor.putBoolean("configMitAnsagen", ansagenCheck.isChecked());
		editor.putBoolean("configMitSchneider", schneiderCheck.isChecked());
		editor.putBoolean("configMitHerzRum", herzRumCheck.isChecked());
		editor.putBoolean("configMitGegen", gegenCheck.isChecked());
		editor.putBoolean("configKISpielkommentarButtonAnzeige", kiKommentarCheck.isChecked());
		editor.putBoolean("configShowTip", tipCheck.isChecked());
		editor.putBoolean("configVorziehen", vorziehenCheck.isChecked());
		editor.putBoolean("configSound", soundCheck.isChecked());
		editor.putBoolean("configSoundSprache", soundSpracheCheck.isChecked());
		editor.putBoolean("configSoundBackground", soundBackgroundCheck.isChecked());
		editor.putBoolean("configWenz", wenzCheck.isChecked());
		editor.putBoolean("configSteigern", steigernCheck.isChecked());
		editor.putBoolean("configTrumpfSolo", trumpfSoloCheck.isChecked());
		editor.putBoolean("configTrumpfSolo_streng", trumpfSoloStrengCheck.isChecked());
		editor.putBoolean("configStrengesFarbSolo", strengesFarbSoloCheck.isChecked());
		editor.putBoolean("configFarbSolo", farbSoloCheck.isChecked());
		editor.putBoolean("configAsseSolo", asseSoloCheck.isChecked());
		editor.putBoolean("configArmut", armutCheck.isChecked());
		editor.putBoolean("configBubeDame", bubeDameCheck.isChecked());
		editor.putBoolean("configKoehler", koehlerCheck.isChecked());
		editor.putBoolean("configGrayDisabledCards", grayDisabledCardsCheck.isChecked());
		editor.putBoolean("configKurzesBlatt", kurzesBlattCheck.isChecked());
		editor.putBoolean("configPflichtansageReKontraBeiErstemStich", pflichtansageCheck.isChecked());
		editor.putBoolean("configBockRunde", bockRundeCheck.isChecked());
		editor.putBoolean("configBockRundeBeiVerlorenemSolo", bockRundeVerlorenesSoloCheck.isChecked());
		editor.putBoolean("configBockRundeBeiVerlorenemReKontra", bockRundeVerlorenemReKontraCheck.isChecked());
		editor.putBoolean("configBockRundeBeiGleichzeitigesReKntra", bockRundeGleichzeitigesReKontraCheck.isChecked());
		editor.putBoolean("configBockRundeBeiHerzRumBeiKurzemBlatt", bockRundeHerzRumKurzesBlattCheck.isChecked());
		editor.putBoolean("configBockRundeBeiEinmischen", einmischenCheck.isChecked());
		editor.putBoolean("configBockRundeBei0Punkte", nullPunkteCheck.isChecked());
		editor.putBoolean("configSoloKommtRaus", soloKommtRausCheck.isChecked());
		editor.putBoolean("configEinmischenAb5Neuner", einmischenAb5NeunerCheck.isChecked());
		editor.putBoolean("configEinmischenNurKaro", einmischenNurKaroCheck.isChecked());
		editor.putString("configSpielerName1", spielernameEdit.getText().toString());
		
		// Name des ersten Gegners an den gewählten Hintergrund anpassen
		String gegnername1 = gegnername1Edit.getText().toString();
		
		// The first opponent's name follows the background. On Holz, Holz edel, Toon or Bay Marie,
		// a name equal to "Eugen" in any case becomes "Marie", and on Bay a name "Marie" becomes
		// "Eugen". For example, "eugen" on the Holz background is stored as "Marie". Any other
		// name is stored as typed.
		gegnername1 = bgHolzRadio.isChecked() & gegnername1.equalsIgnoreCase("Eugen") ? "Marie" : gegnername1;
		gegnername1 = bgHolzEdelRadio.isChecked() & gegnername1.equalsIgnoreCase("Eugen") ? "Marie" : gegnername1;
		gegnername1 = (bgToonRadio.isChecked()) & gegnername1.equalsIgnoreCase("Eugen") ? "Marie" : gegnername1;
		gegnername1 = (bgBayMarieRadio.isChecked()) & gegnername1.equalsIgnoreCase("Eugen") ? "Marie" : gegnername1;		
		gegnername1 = bgBayRadio.isChecked() & gegnername1.equalsIgnoreCase("Marie") ? "Eugen" : gegnername1;
		
		editor.putString("configSpielerName2", gegnername1);
		editor.putString("configSpielerName3", gegnername2Edit.getText().toString());
		editor.putString("configSpielerName4", gegnername3Edit.getText().toString());
		editor.putBoolean("configSpielBestaetigungsDialog", spielBestaetigungsDialogCheck.isChecked());
		editor.putBoolean("configDoppelkopfHochzeitPartnerDurchErstenFehlStich", hochzeitPartnerCheck.isChecked());
		editor.putBoolean("configGeier", geierCheck.isChecked());
		editor.putBoolean("configKoenigSolo", koenigSoloCheck.isChecked());
		
		editor.putInt("configLevel", level);
		editor.putInt("configSpielansageOffensiv", spielansageOffensivSeek.getProgress());
		
		// 2 is the fallback, so mischen2Radio needs no check of its own, and no checked radio also
		// gives 2. If several were checked, 4 beats 3 and 3 beats 1.
		int mischStufe = mischen1Radio.isChecked() ? 1 : 2;
		mischStufe = mischen3Radio.isChecked() ? 3 : mischStufe;
		mischStufe = mischen4Radio.isChecked() ? 4 : mischStufe;
		editor.putInt("configMischenStufe", mischStufe);
		
		editor.putInt("configSpielGeschwindigkeit", geschwindigkeitSeek.getProgress());
		
		editor.putInt("configTischKartenGroesse", tischKartengroesseSeek.getProgress());
		editor.putInt("configFrontKartenGroesse", frontKartengroesseSeek.getProgress());
		
		// The selected row text is turned into an int by parseTarifValue. A row such as "1,00€"
		// becomes 100, and text that is still not a number after stripping makes parseInt throw
		// NumberFormatException.
		tarifPunkt = getTarifPunktFromSpinner(tarifSpinner);
		editor.putInt("configTarifPunkt",tarifPunkt);
		
		// The unit is stored as the row's string form, which readConfig later matches back with
		// findPositionForString.
		tarifEinheit = String.valueOf(tarifEinheitSpinner.getSelectedItem());
		
		editor.putString("configTarifEinheit",tarifEinheit);
		
		editor.putBoolean("configTableZoom", tableZoomCheck.isChecked());
		
		editor.commit();
	}
	
	/**
	 * Only sets the stored counter to 0. apply writes in the background, unlike the commit in
	 * writeConfig.
	 */
	private void resetBockCount(){
		
		SharedPreferences prefs = getSharedPreferences(MainDoppelkopfActivity.prefsName, MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("anzahl_Bock", 0);
		
		editor.apply();
	}
	
	/**
	 * Public, and relies on the blatt field rather than on the radios. The four preview images of
	 * the chosen deck have no filter, and the eight images of the other two decks are greyed by
	 * multiplying with grey. A blatt outside 0..2 leaves all filters as they are.
	 */
	public void updateBlattColors(){
		
		if(blatt==0){
			blattBay1Image.setColorFilter(null);
			blattBay2Image.setColorFilter(null);
			blattBay3Image.setColorFilter(null);
			blattBay4Image.setColorFilter(null);
			blattFra1Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattFra2Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattFra3Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattFra4Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattAlt1Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattAlt2Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattAlt3Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattAlt4Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
		
		if(blatt==1){
			blattFra1Image.setColorFilter(null);
			blattFra2Image.setColorFilter(null);
			blattFra3Image.setColorFilter(null);
			blattFra4Image.setColorFilter(null);
			blattBay1Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattBay2Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattBay3Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattBay4Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattAlt1Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattAlt2Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattAlt3Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattAlt4Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
		
		if(blatt==2){
			blattAlt1Image.setColorFilter(null);
			blattAlt2Image.setColorFilter(null);
			blattAlt3Image.setColorFilter(null);
			blattAlt4Image.setColorFilter(null);
			blattFra1Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattFra2Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattFra3Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattFra4Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattBay1Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattBay2Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattBay3Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			blattBay4Image.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
		
	}
	
	/**
	 * Request code 727 is the one onClickFoto uses to open the photo gallery. The chosen code
	 * comes back through the preferences under FotoGalerieActivity.currentFotoCodeKey, not through
	 * the result Intent, so data is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		DebugLog.log("skoptions result");
		
		switch (requestCode) {
		
		case 727: //Result in Fotosammlung
			
			// Only a RESULT_OK result replaces the player photo. The new code stays in memory and
			// is saved by the next writeConfig in onPause.
			if (resultCode == RESULT_OK) {
        
				SharedPreferences prefs = getSharedPreferences(MainDoppelkopfActivity.prefsName, MODE_PRIVATE);
		      
				String input = prefs.getString(FotoGalerieActivity.currentFotoCodeKey, "");
		        
				DebugLog.log("RESULT input " + input);
		        
				spielerFotoCodes[1]=input;
			
				DebugLog.log("skoptions result setSpielerImage");
				
				setSpielerImage(fotoSpieler1Image,1);
				
			}
			
			break;
			
			// Any other request code only shows a short toast with that code.
			default:
				Toast.makeText(this, "unknown page requestCode: " + requestCode, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/**
	 * The order is: inflate the layout, bind the views, attach the seek-bar listener, load the
	 * preferences, read the intent extras, then attach the click and selection listeners.
	 * readConfig has to come after the binding, and the seek-bar listener before readConfig so
	 * that the loaded progress fills the labels.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.skoptions);
		
		tarifSpinner = findViewById(R.id.spinnerTarif);
		tarifEinheitSpinner = findViewById(R.id.spinnerTarifEinheit);
		
		levelLabel = findViewById(R.id.textView_optionPage_Level);     
		tonLabel = findViewById(R.id.textView_optionPage_Ton);     
		anzeigeLabel = findViewById(R.id.textView_optionPage_Anzeige);  
		soloLabel = findViewById(R.id.textView_optionPage_Solospiele); 
		variantenLabel = findViewById(R.id.textView_optionPage_Varianten); 
		spielpunkteLabel = findViewById(R.id.textView_optionPage_Spielpunkte);
		tarifLabel = findViewById(R.id.textView_optionPage_Tarif); 
		mischenLabel = findViewById(R.id.textView_optionPage_Mischen);
		erweitertLabel = findViewById(R.id.textView_optionPage_Erweitert);
		kontaktLabel = findViewById(R.id.textView_optionPage_Kontakt); 
		dummyEndeView = findViewById(R.id.textViewDummyEnde); 
		
		handyDrehenLabel = findViewById(R.id.textView_optionPage_HandyDrehen); 
		aboWerbungLayout = findViewById(R.id.layout_abowerbung);
		
		inAppLabel = findViewById(R.id.textView_optionPage_inApp);
		inAppSprungzielLabel = findViewById(R.id.textView_optionPage_inApp_Sprungziel);
		inAppStatusLabel = findViewById(R.id.textView_optionPage_inAppStatus);
		
		inAppPremiumMenuLayout = findViewById(R.id.layout_inAPPPremium_Menu);
		inAppPremiumLayout = findViewById(R.id.layout_inAPPPremium);
		
		tableZoomCheck =  findViewById(R.id.checkBox_optionPage_Zoom);
		augenAnzeigenCheck = findViewById(R.id.checkBox_optionPage_AugenAnzeigen);
		sprechblasenCheck = findViewById(R.id.checkBox_optionPage_SprechblasenAnzeigen);
		
		blattBayRadio = findViewById(R.id.checkBox_optionPage_Bay);
		blattFranzRadio = findViewById(R.id.checkBox_optionPage_Franz);
		blattAltRadio = findViewById(R.id.checkBox_optionPage_Alt);
		rueckseiteBlauRadio = findViewById(R.id.checkBox_optionPage_RueckseiteBlau);
		rueckseiteRotRadio = findViewById(R.id.checkBox_optionPage_RueckseiteRot);
		rueckseiteBayRadio = findViewById(R.id.checkBox_optionPage_RueckseiteBay);
		
		stimmeFrauRadio = findViewById(R.id.checkBox_optionPage_StimmeFrau);
		stimmeMannRadio = findViewById(R.id.checkBox_optionPage_StimmeMann);
		
		bgBayRadio = findViewById(R.id.checkBox_optionPage_BG_Bay);
		bgBayMarieRadio = findViewById(R.id.checkBox_optionPage_BG_Bay_Marie);
		bgHolzRadio = findViewById(R.id.checkBox_optionPage_BG_Holz);
		bgHolzEdelRadio = findViewById(R.id.checkBox_optionPage_BG_Holz_edel);
		
		bgToonRadio = findViewById(R.id.checkBox_optionPage_BG_Toon);
		fototischRadio = findViewById(R.id.checkBox_optionPage_Fototisch);
		bgGruenRadio = findViewById(R.id.checkBox_optionPage_BG_Gruen);
		
		fotoSpieler1Image = findViewById(R.id.imageView_FotoSpieler1);
		
		mischen1Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Mischen1);
		mischen2Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Mischen2);
		mischen3Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Mischen3);
		mischen4Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Mischen4);
		
		guthabenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Guthaben);
		ausgewogenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Ausgewogen);
		hochzeitbremseCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Hochzeitbremse);
		wasKostetsDialogCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_WasKostetsDialog);
		schweinchenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Schweinchen);
		schweinchenOhneAnsageCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SchweinchenOhneAnsage);
		jokerCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Joker);
		spitzenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Spitzen);
		dullenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Dullen);
		zweiteDulleCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_zweiteDulle);
		zweiteDulleNichtImLetztenStichCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_zweiteDulleNichtImLetztenStich);
		karlchenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Karlchen);
		karlchenFangCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KarlchenFang);
		doKoCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_DoKo);
		fuechseCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Fuechse);
		fuechseEndCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_FuechseEnd);
		herzRumCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_HerzRum);
		gegenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Gegen);
		absagenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Absagen);
		ansagenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Ansagen);
		schneiderCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Schneider);
		jubelSoundCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_JubelSound);
		tipCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Tip);
		vorziehenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Vorziehen);
		soundCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Sound);
		soundSpracheCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SoundSprache);
		soundBackgroundCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SoundBackground);
		geierCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Geier);
		koenigSoloCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KoenigSolo);
		wenzCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Wenz);
		steigernCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Steigern);
		trumpfSoloCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_TrumpfSolo);
		trumpfSoloStrengCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_TrumpfSolo_streng);
		strengesFarbSoloCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_StrengesFarbSolo);
		farbSoloCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_FarbSolo);
		armutCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Armut);
		asseSoloCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_AsseSolo);
		bubeDameCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BubeDame);
		koehlerCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Koehler);
		bockRundeCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRunde);
		bockRundeVerlorenesSoloCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRundeVerlorenesSolo);
		bockRundeVerlorenemReKontraCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRundeVerlorenemReKontra);
		bockRundeGleichzeitigesReKontraCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRundeGleichzeitigesReKntra);
		bockRundeHerzRumKurzesBlattCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRundeHerzRumBeiKurzemBlatt);
		einmischenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRundeEinmischen);
		nullPunkteCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRunde0Punkte);
		soloKommtRausCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SoloKommtRaus);
		einmischenAb5NeunerCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_EinmischenAb5Neuner);
		einmischenNurKaroCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_EinmischenNurKaro);
		kurzesBlattCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KurzesBlatt);
		pflichtansageCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_PflichtansageReKontraBeiErstemStich);
		kurzesBlattCommentLabel = (TextView) findViewById(R.id.textView_optionPage_KurzesBlattComment);
		grayDisabledCardsCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_GrayDisabledCards);
		
		kiKommentarCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KISpielkommentarButtonAnzeige);
		
		spielBestaetigungsDialogCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SpielBestaetigungsDialog);
		
		hochzeitPartnerCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_HochzeitPartnerDurchErstenFehlStich);
		
		spielernameEdit = (EditText) findViewById(R.id.editText_optionPage_spielername);
		gegnername1Edit = (EditText) findViewById(R.id.editText_optionPage_gegnername1);
		gegnername2Edit = (EditText) findViewById(R.id.editText_optionPage_gegnername2);
		gegnername3Edit = (EditText) findViewById(R.id.editText_optionPage_gegnername3);
		
		reihenfolgeTurnierRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_SpielereihenfolgeTurnier);
		reihenfolgeConfigRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_SpielereihenfolgeConfig);
		
		handyBeideRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenZulassen);
		handyHochRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenHochformat);
		handyQuerRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenQuerformat);
		
		levelTopRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelTop);
		levelTop2Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelTop2);
		levelLowRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelLow);
		
		levelStar11Image = (ImageView) findViewById(R.id.ImageView_star11);
		levelStar21Image = (ImageView) findViewById(R.id.ImageView_star21);
		levelStar22Image = (ImageView) findViewById(R.id.ImageView_star22);
		levelStar31Image = (ImageView) findViewById(R.id.ImageView_star31);
		levelStar32Image = (ImageView) findViewById(R.id.ImageView_star32);
		levelStar33Image = (ImageView) findViewById(R.id.ImageView_star33);
		
		blattBay1Image = (ImageView) findViewById(R.id.ImageView_bay1);
		blattBay2Image = (ImageView) findViewById(R.id.ImageView_bay2);
		blattBay3Image = (ImageView) findViewById(R.id.ImageView_bay3);
		blattBay4Image = (ImageView) findViewById(R.id.ImageView_bay4);
		blattAlt1Image = (ImageView) findViewById(R.id.ImageView_alt1);
		blattAlt2Image = (ImageView) findViewById(R.id.ImageView_alt2);
		blattAlt3Image = (ImageView) findViewById(R.id.ImageView_alt3);
		blattAlt4Image = (ImageView) findViewById(R.id.ImageView_alt4);

		blattFra1Image = (ImageView) findViewById(R.id.ImageView_fra1);
		blattFra2Image = (ImageView) findViewById(R.id.ImageView_fra2);
		blattFra3Image = (ImageView) findViewById(R.id.ImageView_fra3);
		blattFra4Image = (ImageView) findViewById(R.id.ImageView_fra4);
		
		geschwindigkeitLabel = (TextView) findViewById(R.id.textView_optionPage_geschwindigkeit);
		tischKartengroesseLabel = (TextView) findViewById(R.id.textView_optionPage_TischKartengroesse);
		frontKartengroesseLabel = (TextView) findViewById(R.id.textView_optionPage_FrontKartengroesse);
		spielansageOffensivLabel = (TextView) findViewById(R.id.textView_optionPage_SpielansageOffensiv);
		
		geschwindigkeitSeek = (SeekBar) findViewById(R.id.seekBar_option_geschwindigkeit);
		tischKartengroesseSeek = (SeekBar) findViewById(R.id.seekBar_option_TischKartengroesse);
		frontKartengroesseSeek = (SeekBar) findViewById(R.id.seekBar_option_FrontKartengroesse);
		spielansageOffensivSeek = (SeekBar) findViewById(R.id.seekBar_option_SpielansageOffensiv);
		
		geschwindigkeitSeek.setOnSeekBarChangeListener(seekBarListener);
		tischKartengroesseSeek.setOnSeekBarChangeListener(seekBarListener);
		frontKartengroesseSeek.setOnSeekBarChangeListener(seekBarListener);
		spielansageOffensivSeek.setOnSeekBarChangeListener(seekBarListener);
		
		neuLayout = (LinearLayout) findViewById(R.id.linearLayoutNeu);
		armutLayout = (LinearLayout) findViewById(R.id.linearLayout_Armut);
		
		readConfig();
		
		// Both extras default to false when the starting Intent does not carry them.
		werbefrei = getIntent().getBooleanExtra("inApp_iniIsWerbefrei",false);
		
		DebugLog.log("StatusChk SKOptions inApp_iniIsWerbefrei: " + werbefrei);
		
		isDemoMode=getIntent().getBooleanExtra("isDemoMode", false);
		
		// The premium menu entry and its section show only in demo mode; otherwise they are GONE
		// and take no space.
		inAppPremiumMenuLayout.setVisibility(isDemoMode ? View.VISIBLE : View.GONE);
		inAppPremiumLayout.setVisibility(isDemoMode ? View.VISIBLE: View.GONE);
		
		String werbefreiTxt= werbefrei ? "Ja" : "Nein";
		inAppStatusLabel.setText("Derzeit werbefrei: " + werbefreiTxt);
		
		// The subscription advert section shows only when the user is not ad-free.
		aboWerbungLayout.setVisibility(werbefrei ? View.GONE : View.VISIBLE);
		
		// A new unit re-evaluates the "what does it cost" dialog box, which is usable only for the
		// "€" unit.
		tarifEinheitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> spinner, View item, int position, long id) {
				
				DebugLog.log("spinnerTarifEinheit Pos: " + position);
				
				updateWasKostetsCheckBox();
			}
		
			public void onNothingSelected(AdapterView<?> arg) {
			}
		});
		
		// The two order radios are made exclusive by hand. Each one also sets spielReihenfolge,
		// which writeConfig stores, and refreshes the Steigern box, which only the config order
		// allows.
		reihenfolgeTurnierRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reihenfolgeConfigRadio.setChecked(false);
				spielReihenfolge=0;
				
				updateSteigernCheckBox();
			}
		});
		reihenfolgeConfigRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reihenfolgeTurnierRadio.setChecked(false);
				spielReihenfolge=1;
				
				updateSteigernCheckBox();
			}
		});
		
		// Each rotation radio unchecks the other two and sets the matching string that writeConfig
		// stores.
		handyBeideRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				handyHochRadio.setChecked(false);
				handyQuerRadio.setChecked(false);
				handyDrehen="Beide";
			}
		});
		handyHochRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				handyBeideRadio.setChecked(false);
				handyQuerRadio.setChecked(false);
				handyDrehen="Hoch";
			}
		});
		handyQuerRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				handyBeideRadio.setChecked(false);
				handyHochRadio.setChecked(false);
				handyDrehen="Quer";
			}
		});
		
		
		// Level mapping: levelTop2Radio is 3, levelTopRadio is 2 and levelLowRadio is 1. Each
		// handler also redraws the stars.
		levelTop2Radio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				levelLowRadio.setChecked(false);
				levelTopRadio.setChecked(false);
				level=3;
				updateLevelStars(level);
			}
		});	
		levelTopRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				levelLowRadio.setChecked(false);
				levelTop2Radio.setChecked(false);
				level=2;
				updateLevelStars(level);
			}
		});
		levelLowRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				levelTopRadio.setChecked(false);
				levelTop2Radio.setChecked(false);
				level=1;
				updateLevelStars(level);
			}
		});
		
		// Deck mapping: Bay is 0, Franz is 1, Alt is 2. The field is updated before
		// updateBlattColors, which reads it.
		blattBayRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				blattFranzRadio.setChecked(false);
				blattAltRadio.setChecked(false);
				blatt=0;
				updateBlattColors();
			}
		});
		blattFranzRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				blattBayRadio.setChecked(false);
				blattAltRadio.setChecked(false);
				blatt=1;
				updateBlattColors();
			}
		});
		blattAltRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				blattFranzRadio.setChecked(false);
				blattBayRadio.setChecked(false);
				blatt=2;
				updateBlattColors();
			}
		});
		
		// The shuffle radios only uncheck each other. The chosen level is read from the radios
		// when writeConfig runs.
		mischen1Radio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mischen2Radio.setChecked(false);
				mischen3Radio.setChecked(false);
				mischen4Radio.setChecked(false);
			}
		});
		mischen2Radio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mischen1Radio.setChecked(false);
				mischen3Radio.setChecked(false);
				mischen4Radio.setChecked(false);
			}
		});
		mischen3Radio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mischen2Radio.setChecked(false);
				mischen1Radio.setChecked(false);
				mischen4Radio.setChecked(false);
			}
		});
		mischen4Radio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mischen2Radio.setChecked(false);
				mischen3Radio.setChecked(false);
				mischen1Radio.setChecked(false);
			}
		});
		
		// Turning sound off disables the speech and background-sound boxes but keeps their check
		// marks.
		soundCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				updateSoundCheckBoxes();
			}
		});
		
		// Dullen and Spitzen exclude each other only when one is being checked, so both can be
		// unchecked, which writeConfig stores as configMitDullen false.
		dullenCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(dullenCheck.isChecked()){
					spitzenCheck.setChecked(false);
				}
				updateDulleCheckBoxes();
			}
		});
		spitzenCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(spitzenCheck.isChecked()){
					dullenCheck.setChecked(false);
				}
				updateDulleCheckBoxes();
			}
		});
		zweiteDulleCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				updateDulleCheckBoxes();
			}
		});
		
		schweinchenCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				updateSchweinchenCheckBox();
			}
		});
    }
	
	/**
	 * Brings every dependent box in line with its controlling control; readConfig calls it once
	 * after loading, and the single update methods are then called from the click handlers.
	 */
	private void updateDependentStates(){
		
		updateSoundCheckBoxes();
		updateDulleCheckBoxes();
		updateSchweinchenCheckBox();
		updateWasKostetsCheckBox();
		updateSteigernCheckBox();
	}
	
	/**
	 * The second-Dulle box depends on the Dullen box alone, so choosing Spitzen disables it. The
	 * last-trick box needs both Dullen and the second Dulle. Disabled boxes keep their check state
	 * and are still saved.
	 */
	private void updateDulleCheckBoxes(){
		
		zweiteDulleCheck.setEnabled(dullenCheck.isChecked());
		zweiteDulleNichtImLetztenStichCheck.setEnabled(dullenCheck.isChecked() && zweiteDulleCheck.isChecked());
	}
	
	private void updateSchweinchenCheckBox(){
		
		schweinchenOhneAnsageCheck.setEnabled(schweinchenCheck.isChecked());
	}

	private void updateSoundCheckBoxes(){
		
		soundSpracheCheck.setEnabled(soundCheck.isChecked());
		soundBackgroundCheck.setEnabled(soundCheck.isChecked());
	}
	
	/**
	 * Reads the radio rather than spielReihenfolge, so it is correct both on load and right after
	 * a click.
	 */
	private void updateSteigernCheckBox(){
		
		steigernCheck.setEnabled(reihenfolgeConfigRadio.isChecked());
	}
	
	/**
	 * Compares ignoring case; any unit other than "€", such as "Pkt.", disables the box.
	 */
	private void updateWasKostetsCheckBox(){
		String tarifEinheiten = String.valueOf(tarifEinheitSpinner.getSelectedItem());
		
		wasKostetsDialogCheck.setEnabled(tarifEinheiten.equalsIgnoreCase("€"));
	}
	
	/**
	 * Each jump first puts focus on the dummy view at the end, so the following focus request on a
	 * section label is always a move upward from the bottom; this makes the jump land the same way
	 * whichever section is visible when the menu entry is tapped.
	 */
	private void focusDummyEnde(){
		
		dummyEndeView.setFocusableInTouchMode(true);
		dummyEndeView.requestFocus();
	} 
	
	/**
	 * The voice radios only mark the choice; writeConfig turns it into type, voice and photo
	 * values.
	 */
	public void onClickStimmeFrau(View v){
		stimmeFrauRadio.setChecked(true);
		stimmeMannRadio.setChecked(false);
	}
	
	public void onClickStimmeMann(View v){
		stimmeMannRadio.setChecked(true);
		stimmeFrauRadio.setChecked(false);
	}
	
	/**
	 * Cycles the offensive seek bar 0, 1, 2, 0. For example, progress 2 gives 3, which wraps to 0,
	 * and the listener then shows "defensiv".
	 */
	public void onClickReizverhalten(View v){
		int erhoehen = spielansageOffensivSeek.getProgress()+1;
		erhoehen = erhoehen>2 ? 0 : erhoehen;
		spielansageOffensivSeek.setProgress(erhoehen);
	}

	/**
	 * Each menu handler below only delegates to the scroll method for its section.
	 */
	public void onClickMenuAnzeige(View v){
		
		scrollToAnzeige();
	}
	
	public void onClickMenuKontakt(View v){
		
		scrollToKontakt();
	}	
	
	public void onClickMenuLevel(View v){
		
		scrollToLevel();
	}
	
	public void onClickMenuTon(View v){
		
		scrollToTon();
	}
	
	public void onClickMenuMischen(View v){
		
		scrollToMischen();
	}
	
	public void onClickMenuSoloSpiele(View v){
		
		scrollToSolo();
	}
	
	public void onClickMenuVarianten(View v){
		
		scrollToVarianten();
	}
	
	public void onClickMenuTarif(View v){
		
		scrollToTarif();
	}
	
	public void onClickMenuErweitert(View v){
		
		scrollToErweitert();
	}
	
	public void onClickMenuInApp(View v){
		
		scrollToInApp();
	}
	
	public void onClickMenuSpielpunkte(View v){
		
		scrollToSpielpunkte();
	}
	
	/**
	 * Turns the selected row's text into the per-point tariff through parseTarifValue.
	 */
	private int getTarifPunktFromSpinner(Spinner spinner){
		String tarifSpinnerValue = String.valueOf(spinner.getSelectedItem());
		return parseTarifValue(tarifSpinnerValue);
	}
	
	/**
	 * Scans every row and keeps the last one whose parsed number equals value. With no match it
	 * returns 0, the first row. Every row must parse, since a single row that does not parse
	 * throws.
	 */
	private int findPositionForValue(Spinner spinner, int value){
		int pos = 0;
		for(int i=0;i<spinner.getCount();i++){
			String itemValue = String.valueOf(spinner.getItemAtPosition(i));
			if(parseTarifValue(itemValue)==value) pos=i;
		} return pos;
	}
	
	/**
	 * Same scan as above with an exact, case-sensitive string match. The last match wins and no
	 * match gives row 0.
	 */
	private int findPositionForString(Spinner spinner, String value){
		int pos = 0;
		for(int i=0;i<spinner.getCount();i++){
			String itemValue = String.valueOf(spinner.getItemAtPosition(i));
			if(itemValue.equals(value)) pos=i;
		} return pos;
	}
	
	/**
	 * Removes only commas, "ct" and "€" before parsing. "50ct" becomes 50 and "1,00€" becomes 100;
	 * spaces or any other character left over make parseInt throw NumberFormatException.
	 */
	private int parseTarifValue(String value){
		return Integer.parseInt(value.replace(",", "").replace("ct", "").replace("€", ""));
	}
	
	/**
	 * Each scroll method below focuses the dummy end view, then makes its section label focusable
	 * in touch mode and focuses it. A plain TextView does not take focus in touch mode without
	 * that flag.
	 */
	private void scrollToTarif(){
		
		focusDummyEnde();
		tarifLabel.setFocusableInTouchMode(true);
		tarifLabel.requestFocus();
	}
	
	private void scrollToSpielpunkte(){
		
		focusDummyEnde();
		spielpunkteLabel.setFocusableInTouchMode(true);
		spielpunkteLabel.requestFocus();
	}
	
	private void scrollToVarianten(){
		
		focusDummyEnde();
		variantenLabel.setFocusableInTouchMode(true);
		variantenLabel.requestFocus();
	}
	
	private void scrollToSolo(){
		
		focusDummyEnde();
		soloLabel.setFocusableInTouchMode(true);
		soloLabel.requestFocus();
	}
	
	private void scrollToMischen(){
		
		focusDummyEnde();
		mischenLabel.setFocusableInTouchMode(true);
		mischenLabel.requestFocus();
	}

	private void scrollToErweitert(){
		
		focusDummyEnde();
		erweitertLabel.setFocusableInTouchMode(true);
		erweitertLabel.requestFocus();
	}
	
	/**
	 * This jump targets the separate jump-target label of the premium section, not inAppLabel.
	 */
	private void scrollToInApp(){
		
		focusDummyEnde();
		inAppSprungzielLabel.setFocusableInTouchMode(true);
		inAppSprungzielLabel.requestFocus();
	}
	
	private void scrollToKontakt(){
		
		focusDummyEnde();
		kontaktLabel.setFocusableInTouchMode(true);
		kontaktLabel.requestFocus();
	}
	
	private void scrollToLevel(){
		
		focusDummyEnde();
		levelLabel.setFocusableInTouchMode(true);
		levelLabel.requestFocus();
	}
	
	private void scrollToTon(){
		
		focusDummyEnde();
		tonLabel.setFocusableInTouchMode(true);
		tonLabel.requestFocus();
	}
	
	private void scrollToAnzeige(){
		
		focusDummyEnde();
		anzeigeLabel.setFocusableInTouchMode(true);
		anzeigeLabel.requestFocus();
	}
	

	
	/**
	 * Each background handler checks its own radio and unchecks the other six. The stored value is
	 * worked out from these radios in writeConfig.
	 */
	public void onClickFototisch(View view){
		
		fototischRadio.setChecked(true);
		
		bgHolzEdelRadio.setChecked(false);
		bgToonRadio.setChecked(false);
		bgHolzRadio.setChecked(false);
		bgBayRadio.setChecked(false);
		bgGruenRadio.setChecked(false);
		bgBayMarieRadio.setChecked(false);
	}
    
  	public void onClickBG_Holz(View view){
  		
  		bgHolzRadio.setChecked(true);
  		
  		fototischRadio.setChecked(false);
  		
  		bgHolzEdelRadio.setChecked(false);
  		bgGruenRadio.setChecked(false);
  		bgBayRadio.setChecked(false);
  		bgToonRadio.setChecked(false);
  		bgBayMarieRadio.setChecked(false);
    }
    
	public void onClickBG_Toon(View view){
		
		bgToonRadio.setChecked(true);
		
		fototischRadio.setChecked(false);
		
		bgHolzRadio.setChecked(false);
		bgHolzEdelRadio.setChecked(false);
		bgBayRadio.setChecked(false);
		bgGruenRadio.setChecked(false);
		bgBayMarieRadio.setChecked(false);
  	}
    
    public void onClickBG_Holz_edel(View view){
    	
    	bgHolzEdelRadio.setChecked(true);
    	
    	fototischRadio.setChecked(false);
    	
    	bgToonRadio.setChecked(false);
    	bgHolzRadio.setChecked(false);
    	bgBayRadio.setChecked(false);
    	bgGruenRadio.setChecked(false);
		bgBayMarieRadio.setChecked(false);
    }
    
    public void onClickBG_Bay(View view){
    	
    	bgBayRadio.setChecked(true);
    	
    	fototischRadio.setChecked(false);
    	
    	bgGruenRadio.setChecked(false);
    	bgBayMarieRadio.setChecked(false);
    	bgToonRadio.setChecked(false);
    	bgHolzRadio.setChecked(false);
    	bgHolzEdelRadio.setChecked(false);
    }
    
    public void onClickBG_Bay_Marie(View view){
    	
    	bgBayMarieRadio.setChecked(true);
    	
    	fototischRadio.setChecked(false);
    	
    	bgGruenRadio.setChecked(false);
    	bgBayRadio.setChecked(false);
    	bgToonRadio.setChecked(false);
    	bgHolzRadio.setChecked(false);
    	bgHolzEdelRadio.setChecked(false);
    } 
    
    public void onClickBG_Gruen(View view){
    	
    	bgGruenRadio.setChecked(true);
    	
    	fototischRadio.setChecked(false);
    	
    	bgHolzRadio.setChecked(false);
    	bgHolzEdelRadio.setChecked(false);
    	bgBayRadio.setChecked(false);
    	bgToonRadio.setChecked(false);
    	bgBayMarieRadio.setChecked(false);
    }
    
    /**
     * These three deck handlers do the same as the deck radio listeners set in onCreate: they set
     * the radio, the blatt field and the preview colours.
     */
    public void onClickAlt(View view){
    	
    	blattAltRadio.setChecked(true);
    	blattBayRadio.setChecked(false);
    	blattFranzRadio.setChecked(false);
    	
    	blatt=2;
    	
    	updateBlattColors();
    }
    
    public void onClickBay(View view){
    	
    	blattBayRadio.setChecked(true);
    	blattAltRadio.setChecked(false);
    	blattFranzRadio.setChecked(false);
    	
    	blatt=0;
    	
    	updateBlattColors();
    }
	
    public void onClickFra(View view){
    	
    	blattBayRadio.setChecked(false);
    	blattAltRadio.setChecked(false);
    	blattFranzRadio.setChecked(true);
    	
    	blatt=1;
    	
    	updateBlattColors();
    }
    
    /**
     * Opens the photo gallery with the preference file name and the current code of player 1. The
     * request code 727 must match the case in onActivityResult, or the result falls into the toast
     * branch.
     */
    public void onClickFoto(View view){
    	
    	Intent intent = new Intent(this, FotoGalerieActivity.class);
    	
    	intent.putExtra("SharedPreferencesName", MainDoppelkopfActivity.prefsName);
    	intent.putExtra("selectedSpielerImage",spielerFotoCodes[1]);
    	startActivityForResult(intent,727);
    }
    
    /**
     * The card-back handlers keep the three radios exclusive and set rueckseite to 1 for blue, 2
     * for red and 3 for Bay.
     */
    public void onClickRueckseiteRot(View v){
    	
    	rueckseiteBlauRadio.setChecked(false);
    	rueckseiteRotRadio.setChecked(true);
    	rueckseiteBayRadio.setChecked(false);
    	
    	rueckseite=2;
    }
    
    public void onClickRueckseiteBlau(View v){
    	
    	rueckseiteBlauRadio.setChecked(true);
    	rueckseiteRotRadio.setChecked(false);
    	rueckseiteBayRadio.setChecked(false);
    	
    	rueckseite=1;    	
    }
    
    public void onClickRueckseiteBay(View v){
    	
    	rueckseiteBlauRadio.setChecked(false);
    	rueckseiteRotRadio.setChecked(false);
    	rueckseiteBayRadio.setChecked(true);
    
    	rueckseite=3;    	
    }
    
    /**
     * Nothing is reset until the user confirms in the dialog.
     */
    public void onClickResetBockrunde(View v){
    	
    	showResetBockDialog();
    }

    /**
     * writeConfig runs before super.onPause, so every way of leaving the screen, including the
     * finish calls below and the gallery, saves the current settings.
     */
    @Override
    protected void onPause() {
    	
		Log.d("Debug", "onPause Einstellungen");
		
		writeConfig();
		super.onPause();
    }
	
    /**
     * Sets result 0 and finishes this screen, then starts the start page and passes the demo flag
     * on.
     */
    public void onClickStartSeite(View v){
    	
    	setResult(0);
    	finish();
    	
    	Intent intent = new Intent(this, startseiteActivity.class);
        intent.putExtra("isDemoMode",isDemoMode);
        startActivity(intent);
    }
    
	/**
	 * This handler and the ones below each finish the screen with their own result code, for the
	 * starting activity to act on; the settings are still saved in onPause.
	 */
	public void onClickHomepage(View v){
		
		setResult(1039);
		finish();
	}
	
	public void onClickInAppDialog(View v){
		
		setResult(421);
		finish();
	}
	
	/**
	 * Opens the store page through an ACTION_VIEW intent and then finishes without setting a
	 * result code.
	 */
	public void onClickWerbung(View v){
		
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=skat.am.stammtisch.frei"));
		startActivity(marketIntent);
		finish();		
	}
	
	public void onClickAboWerbung(View v){
		
		setResult(1036);
		finish();
	}
	
	public void onClickAlleApps(View v){
		
		setResult(1038);
		finish();
	}
	
	public void onClickDatenschutz(View v){
		
		setResult(1037);
		finish();
	}
	
	public void onClickMail(View v){
		
		setResult(471);
		finish();
	}
}
