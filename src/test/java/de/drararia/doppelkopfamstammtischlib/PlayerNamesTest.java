/*
 * Checks that PlayerNames.getPlayerName returns the stored name, and that a null slot gives
 * unknownSpielerName followed by the index.
 */
package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerNamesTest {

    @Test
    public void storedNameOrUnknownWithItsNumber() {
        PlayerNames.playerNames[2] = "Anna";
        PlayerNames.playerNames[3] = null;
        assertEquals("Anna", PlayerNames.getPlayerName(2));
        assertEquals("unknownSpielerName: 3", PlayerNames.getPlayerName(3));
    }
}
