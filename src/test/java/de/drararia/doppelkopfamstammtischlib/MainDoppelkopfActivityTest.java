package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import doppelkopf.am.stammtisch.free.R;

@RunWith(RobolectricTestRunner.class)
public class MainDoppelkopfActivityTest {

    @Test
    public void spielenOpensTheGameChoice() {
        MainDoppelkopfActivity main = Robolectric.buildActivity(MainDoppelkopfActivity.class).setup().get();
        main.findViewById(R.id.button_Spielen).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SpielwahlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntArrayExtra("disabledGames").length);
        assertEquals(true, started.getBooleanExtra("mitGeier", false));
    }
}
