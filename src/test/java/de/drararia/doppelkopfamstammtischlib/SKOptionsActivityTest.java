/*
 * Exercises the options screen SKOptionsActivity. It covers the defaults and older keys read on
 * load, what pause() writes to the preferences and the rules applied while writing, and checkboxes
 * enabled by other controls. It also covers the jump menu, the Bock reset dialog, the result codes
 * of the link buttons, demo and ad-free display, and choosing player one's photo from the gallery.
 * start() keeps the controller in ctl so tests can call pause() to make the screen save and
 * resume() to return to it. byHandler is also used by FotoGalerieActivityTest.
 */
package de.drararia.doppelkopfamstammtischlib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class SKOptionsActivityTest {
    /**
     * Controller of the most recent start(); the tests trigger saving by calling pause() on it.
     */
    private ActivityController<SKOptionsActivity> ctl;
    private SKOptionsActivity a;

    /**
     * demo and werbefrei become the isDemoMode and inApp_iniIsWerbefrei extras. Each call builds a
     * fresh activity and replaces ctl and a.
     */
    private SKOptionsActivity start(boolean demo, boolean werbefrei) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SKOptionsActivity.class)
                .putExtra("isDemoMode", demo).putExtra("inApp_iniIsWerbefrei", werbefrei);
        ctl = Robolectric.buildActivity(SKOptionsActivity.class, i).setup();
        return a = ctl.get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainDoppelkopfActivity.prefsName, 0);
    }

    private <T extends View> T v(int id) { return a.findViewById(id); }

    /**
     * Only valid for CompoundButton views such as checkboxes and radio buttons; other ids fail the
     * cast.
     */
    private boolean checked(int id) { return this.<CompoundButton>v(id).isChecked(); }

    private void click(int id) { v(id).performClick(); }

    /** The view whose android:onClick names the handler. */
    static View byHandler(View v, String name) {
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        // A handler declared in layout XML shows up as a listener whose class is named
        // DeclaredOnClickListener; its mMethodName field, read by reflection, holds the handler
        // name.
        if (l != null && l.getClass().getSimpleName().equals("DeclaredOnClickListener")
                && name.equals(ReflectionHelpers.getField(l, "mMethodName"))) return v;
        // Searches depth-first through the children in order. The first match wins, and null means
        // no view declares the handler.
        if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
            View f = byHandler(((ViewGroup) v).getChildAt(c), name);
            if (f != null) return f;
        }
        return null;
    }

    private void clickHandler(String name) { byHandler(a.getWindow().getDecorView(), name).performClick(); }

    private String text(int id) { return this.<TextView>v(id).getText().toString(); }

    @Test
    public void loadsDefaultsAndOldKeys() {
        start(false, false);
        // Empty preferences load the default names Ich, Marie, Sepp and Konrad.
        assertEquals("Ich Marie Sepp Konrad", text(R.id.editText_optionPage_spielername) + " " + text(R.id.editText_optionPage_gegnername1)
                + " " + text(R.id.editText_optionPage_gegnername2) + " " + text(R.id.editText_optionPage_gegnername3));
        assertTrue(checked(R.id.RadioButton_optionPage_LevelTop2) && checked(R.id.checkBox_optionPage_BG_Toon));
        assertTrue(checked(R.id.checkBox_optionPage_Franz) && checked(R.id.checkBox_optionPage_Dullen) && !checked(R.id.checkBox_optionPage_Spitzen));
        assertEquals("10ct", this.<Spinner>v(R.id.spinnerTarif).getSelectedItem());
        assertEquals("Pkt.", this.<Spinner>v(R.id.spinnerTarifEinheit).getSelectedItem());
        assertEquals("Solo Ansagen: offensiv", text(R.id.textView_optionPage_SpielansageOffensiv));
        assertEquals(5, this.<SeekBar>v(R.id.seekBar_option_geschwindigkeit).getProgress());

        // A second start with older keys changes what loads: configBayrisch1 checks Bay instead of
        // Franz, a Dullen card of spitzenCard checks Spitzen, and configTarifPunkt 50 shows as
        // 0,50€ with unit €.
        prefs().edit().putBoolean("configBayrisch1", true).putInt("AnzSpiele", 11).putInt("configTarifPunkt", 50)
                .putInt("configDullenKarte", GameConstants.spitzenCard).commit();
        start(false, false);
        assertTrue(checked(R.id.checkBox_optionPage_Bay) && !checked(R.id.checkBox_optionPage_Franz));
        assertTrue(checked(R.id.checkBox_optionPage_Spitzen) && !checked(R.id.checkBox_optionPage_Dullen));
        assertEquals("0,50€", this.<Spinner>v(R.id.spinnerTarif).getSelectedItem());
        assertEquals("€", this.<Spinner>v(R.id.spinnerTarifEinheit).getSelectedItem());
        // pause() writes back the loaded values under the current keys: tarif 50, unit € and
        // configBlatt 0.
        ctl.pause();
        assertEquals(50, prefs().getInt("configTarifPunkt", 0));
        assertEquals(0, prefs().getInt("configBlatt", -1));
        assertEquals("€", prefs().getString("configTarifEinheit", ""));
    }

    @Test
    public void writesChangedViewsOnPause() {
        start(false, false);
        click(R.id.checkBox_optionPage_Joker);
        this.<EditText>v(R.id.editText_optionPage_spielername).setText("Anna");
        click(R.id.RadioButton_optionPage_LevelLow);
        click(R.id.checkBox_optionPage_HandyDrehenQuerformat);
        click(R.id.checkBox_optionPage_RueckseiteRot);
        click(R.id.RadioButton_optionPage_Mischen4);
        this.<SeekBar>v(R.id.seekBar_option_geschwindigkeit).setProgress(8);
        // Spinner position 2 is stored as configTarifPunkt 20.
        this.<Spinner>v(R.id.spinnerTarif).setSelection(2);
        // Nothing is read back before pause(). After it, each changed view is stored under its
        // key, for example the low level as configLevel 1 and the landscape box as the string
        // Quer.
        ctl.pause();
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("configMitJoker", false));
        assertEquals("Anna", p.getString("configSpielerName1", ""));
        assertEquals(1, p.getInt("configLevel", 0));
        assertEquals("Quer", p.getString("configHandyDrehenZulassen", ""));
        assertEquals(2, p.getInt("configRueckseite", 0));
        assertEquals(4, p.getInt("configMischenStufe", 0));
        assertEquals(8, p.getInt("configSpielGeschwindigkeit", 0));
        assertEquals(20, p.getInt("configTarifPunkt", 0));
    }

    @Test
    public void writeConfigRules() {
        start(false, false);
        EditText gegner = v(R.id.editText_optionPage_gegnername1);
        click(R.id.checkBox_optionPage_BG_Holz);
        gegner.setText("eugen");
        click(R.id.checkBox_optionPage_StimmeFrau);
        // pause() writes the preferences, and resume() brings the same activity back for the next
        // round of changes.
        ctl.pause().resume();
        SharedPreferences p = prefs();
        assertEquals("Marie", p.getString("configSpielerName2", ""));
        // After choosing the wood background and the female voice, configSpieler1Typ,
        // configSpieler1TypStimme and configSpieler1TypFoto read 1, 6 and 1.
        assertEquals("1 6 1", p.getInt("configSpieler1Typ", -1) + " " + p.getInt("configSpieler1TypStimme", -1) + " " + p.getInt("configSpieler1TypFoto", -1));
        assertTrue(p.getBoolean("configMitDullen", false));
        assertEquals(GameConstants.dullenCard, p.getInt("configDullenKartenTyp", 0));

        // Checking Spitzen unchecks Dullen, yet configMitDullen stays true and the card type
        // switches to spitzenCard.
        click(R.id.checkBox_optionPage_Spitzen);
        assertFalse(checked(R.id.checkBox_optionPage_Dullen));
        click(R.id.checkBox_optionPage_BG_Bay);
        gegner.setText("Marie");
        click(R.id.checkBox_optionPage_StimmeMann);
        ctl.pause().resume();
        assertEquals("Eugen", p.getString("configSpielerName2", ""));
        assertEquals("0 1 0", p.getInt("configSpieler1Typ", -1) + " " + p.getInt("configSpieler1TypStimme", -1) + " " + p.getInt("configSpieler1TypFoto", -1));
        assertTrue(p.getBoolean("configMitDullen", false));
        assertEquals(GameConstants.spitzenCard, p.getInt("configDullenKartenTyp", 0));

        // Unchecking Spitzen while Dullen is already off stores configMitDullen as false, and the
        // card type falls back to dullenCard.
        click(R.id.checkBox_optionPage_Spitzen);
        click(R.id.checkBox_optionPage_BG_Gruen);
        gegner.setText("Eugen");
        ctl.pause();
        assertEquals("Eugen", p.getString("configSpielerName2", ""));
        assertEquals(2, p.getInt("configSpieler1TypStimme", -1));
        assertEquals(3, p.getInt("configBackground", 0));
        assertFalse(p.getBoolean("configMitDullen", true));
        assertEquals(GameConstants.dullenCard, p.getInt("configDullenKartenTyp", 0));
    }

    @Test
    public void dependentBoxesFollowTheirMasters() {
        start(false, false);
        // The speech and background sound boxes stay disabled until Sound is checked.
        int[] sound = {R.id.checkBox_optionPage_SoundSprache, R.id.checkBox_optionPage_SoundBackground};
        for (int id : sound) assertFalse(v(id).isEnabled());
        click(R.id.checkBox_optionPage_Sound);
        for (int id : sound) assertTrue(v(id).isEnabled());

        assertTrue(v(R.id.checkBox_optionPage_zweiteDulle).isEnabled());
        assertFalse(v(R.id.checkBox_optionPage_zweiteDulleNichtImLetztenStich).isEnabled());
        click(R.id.checkBox_optionPage_zweiteDulle);
        assertTrue(v(R.id.checkBox_optionPage_zweiteDulleNichtImLetztenStich).isEnabled());
        // Unchecking Dullen disables checkBox_optionPage_zweiteDulle and its dependent, even
        // though the dependent had just been enabled.
        click(R.id.checkBox_optionPage_Dullen);
        assertFalse(v(R.id.checkBox_optionPage_zweiteDulle).isEnabled());
        assertFalse(v(R.id.checkBox_optionPage_zweiteDulleNichtImLetztenStich).isEnabled());

        assertFalse(v(R.id.checkBox_optionPage_SchweinchenOhneAnsage).isEnabled());
        click(R.id.checkBox_optionPage_Schweinchen);
        assertTrue(v(R.id.checkBox_optionPage_SchweinchenOhneAnsage).isEnabled());

        assertFalse(v(R.id.checkBox_optionPage_WasKostetsDialog).isEnabled());
        // Selecting unit position 1 enables WasKostetsDialog only after idle() lets the spinner's
        // selection callback run on the main looper.
        this.<Spinner>v(R.id.spinnerTarifEinheit).setSelection(1);
        shadowOf(getMainLooper()).idle();
        assertTrue(v(R.id.checkBox_optionPage_WasKostetsDialog).isEnabled());

        assertTrue(v(R.id.checkBox_optionPage_Steigern).isEnabled());
        // The tournament seating box disables Steigern and leaves SpielereihenfolgeConfig
        // unchecked; checking that box enables Steigern again.
        click(R.id.checkBox_optionPage_SpielereihenfolgeTurnier);
        assertFalse(v(R.id.checkBox_optionPage_Steigern).isEnabled());
        assertFalse(checked(R.id.checkBox_optionPage_SpielereihenfolgeConfig));
        click(R.id.checkBox_optionPage_SpielereihenfolgeConfig);
        assertTrue(v(R.id.checkBox_optionPage_Steigern).isEnabled());
    }

    @Test
    public void jumpMenuFocusesSectionsAndReizverhaltenCycles() {
        // Demo mode makes the premium menu visible, as demoModeAndWerbefrei shows, which the InApp
        // jump target sits in.
        start(true, false);
        String[] menus = {"Anzeige", "Kontakt", "Level", "Ton", "Mischen", "SoloSpiele", "Varianten", "Tarif", "Erweitert", "InApp", "Spielpunkte"};
        int[] labels = {R.id.textView_optionPage_Anzeige, R.id.textView_optionPage_Kontakt, R.id.textView_optionPage_Level,
                R.id.textView_optionPage_Ton, R.id.textView_optionPage_Mischen, R.id.textView_optionPage_Solospiele,
                R.id.textView_optionPage_Varianten, R.id.textView_optionPage_Tarif, R.id.textView_optionPage_Erweitert,
                R.id.textView_optionPage_inApp_Sprungziel, R.id.textView_optionPage_Spielpunkte};
        for (int m = 0; m < menus.length; m++) {
            clickHandler("onClickMenu" + menus[m]);
            // Each menu handler must give focus to its section label; the menu name is used as the
            // failure message.
            assertTrue(menus[m], v(labels[m]).isFocused());
        }
        SeekBar seek = v(R.id.seekBar_option_SpielansageOffensiv);
        // Each click moves the label one step and wraps around: from the default offensiv to
        // defensiv, normal, offensiv and defensiv again, which leaves the seek bar at 0.
        for (String s : new String[]{"defensiv", "normal", "offensiv", "defensiv"}) {
            click(R.id.textView_optionPage_SpielansageOffensiv);
            assertEquals("Solo Ansagen: " + s, text(R.id.textView_optionPage_SpielansageOffensiv));
        }
        assertEquals(0, seek.getProgress());
    }

    @Test
    public void bockResetNeinKeepsJaResets() {
        prefs().edit().putInt("anzahl_Bock", 3).commit();
        // Both the stored anzahl_Bock and the static MainDoppelkopfActivity.bockRunden start at 3,
        // and each dialog answer is checked against both.
        MainDoppelkopfActivity.bockRunden = 3;
        start(false, false);
        // NEGATIVE runs first and must keep 3 in both places; POSITIVE then sets both to 0. In the
        // reverse order the NEGATIVE check would see 0 and could not tell keep from reset.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            clickHandler("onClickResetBockrunde");
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            d.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(d.isShowing());
            int expected = button == DialogInterface.BUTTON_POSITIVE ? 0 : 3;
            assertEquals(expected, prefs().getInt("anzahl_Bock", -1));
            assertEquals(expected, MainDoppelkopfActivity.bockRunden);
        }
    }

    @Test
    public void linkButtonsCloseWithTheirCodes() {
        String[] handlers = {"onClickHomepage", "onClickInAppDialog", "onClickAboWerbung", "onClickAlleApps", "onClickDatenschutz", "onClickMail"};
        // Codes pair with handlers by index. For example, onClickMail finishes with 471, the code
        // the launcher answers by composing a mail.
        int[] codes = {1039, 421, 1036, 1038, 1037, 471};
        for (int h = 0; h < handlers.length; h++) {
            // A fresh activity is needed for each handler, because each click finishes the current
            // one.
            start(true, false);
            clickHandler(handlers[h]);
            assertTrue(handlers[h], a.isFinishing());
            assertEquals(handlers[h], codes[h], shadowOf(a).getResultCode());
        }
        start(true, false);
        // The earlier result 5 is replaced by 0, and startseiteActivity is started with isDemoMode
        // carried over.
        a.setResult(5);
        clickHandler("onClickStartSeite");
        assertTrue(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultCode());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(startseiteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isDemoMode", false));

        start(false, false);
        // Outside demo mode onClickWerbung finishes and starts an ACTION_VIEW intent whose data
        // begins with a fixed address prefix.
        clickHandler("onClickWerbung");
        assertTrue(a.isFinishing());
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("http://market.android.com/details?id="));
    }

    @Test
    public void demoModeAndWerbefrei() {
        // Neither flag set: both premium layouts are hidden, layout_abowerbung is shown and the
        // status reads Nein. Setting both flags flips all of these.
        start(false, false);
        assertEquals(View.GONE, v(R.id.layout_inAPPPremium).getVisibility());
        assertEquals(View.GONE, v(R.id.layout_inAPPPremium_Menu).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.layout_abowerbung).getVisibility());
        assertEquals("Derzeit werbefrei: Nein", text(R.id.textView_optionPage_inAppStatus));
        start(true, true);
        assertEquals(View.VISIBLE, v(R.id.layout_inAPPPremium).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.layout_inAPPPremium_Menu).getVisibility());
        assertEquals(View.GONE, v(R.id.layout_abowerbung).getVisibility());
        assertEquals("Derzeit werbefrei: Ja", text(R.id.textView_optionPage_inAppStatus));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFromGalleryBecomesPlayerOnePhoto() throws Exception {
        start(false, false);
        // Tapping photo slot one starts FotoGalerieActivity with this app's preference file name
        // and an empty image code, since no photo is set yet.
        click(R.id.imageView_FotoSpieler1);
        Intent toGallery = shadowOf(a).getNextStartedActivity();
        assertEquals(FotoGalerieActivity.class.getName(), toGallery.getComponent().getClassName());
        assertEquals(MainDoppelkopfActivity.prefsName, toGallery.getStringExtra("SharedPreferencesName"));
        assertEquals("", toGallery.getStringExtra("selectedSpielerImage"));

        FotoGalerieActivity g = Robolectric.buildActivity(FotoGalerieActivity.class, toGallery).setup().get();
        byHandler(g.getWindow().getDecorView(), "onClickGalerie").performClick();
        Intent pick = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file is a 600x400 PNG written to the cache directory and returned as a file
        // Uri.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(g).receiveResult(pick, FotoGalerieActivity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        byHandler(g.getWindow().getDecorView(), "onClickSave").performClick();
        assertEquals(FotoGalerieActivity.RESULT_OK, shadowOf(g).getResultCode());
        String code = prefs().getString(FotoGalerieActivity.currentFotoCodeKey, "");

        // Returning RESULT_OK to the options screen makes it show the saved photo at 300x200, half
        // the picked size.
        shadowOf(a).receiveResult(toGallery, FotoGalerieActivity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) this.<ImageView>v(R.id.imageView_FotoSpieler1).getDrawable()).getBitmap();
        assertEquals("300x200", shown.getWidth() + "x" + shown.getHeight());
        // On pause the gallery's saved code must be written as SpielerFotoSharedCode1.
        ctl.pause();
        assertFalse(code.isEmpty());
        assertEquals(code, prefs().getString("SpielerFotoSharedCode1", ""));

        ctl.resume();
        // After resume the slot hands that code back to the gallery as selectedSpielerImage.
        click(R.id.imageView_FotoSpieler1);
        assertEquals(code, shadowOf(a).getNextStartedActivity().getStringExtra("selectedSpielerImage"));
    }
}
