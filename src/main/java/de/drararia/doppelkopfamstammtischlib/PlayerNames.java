/*
 * Keeps player names in a shared static five-slot array; getPlayerName returns a placeholder
 * naming the index for unset slots.
 */
package de.drararia.doppelkopfamstammtischlib;

/**
 * Static storage for player names.
 */

abstract class PlayerNames {
    public static String[] playerNames = new String[4 + 1];

    public static String getPlayerName(int ind) {
        String name = playerNames[ind];
        if (name == null) { name = "unknownSpielerName: " + ind;
        }
        return name;
    }


}
