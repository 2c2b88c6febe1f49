package de.drararia.doppelkopfamstammtischlib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class CardRulesTest {

    @Test
    public void rankCardByGameType() {
        int[][] cases = { // card, game type, trump suit, suit (5 = trump)
                // normal: jacks, queens trump; the trump suit makes a row trump (not in type 0)
                {1, 1, 0, 5}, {6, 1, 0, 5}, {9, 1, 0, 1}, {15, 1, 0, 2}, {21, 1, 0, 3}, {27, 1, 0, 4}, {27, 1, 4, 5},
                {9, 1, 1, 5}, {9, 1, 4, 1}, {27, 0, 4, 4},
                // solo: jack keeps its suit; pass: queen does
                {3, 51, 0, 3}, {7, 51, 0, 5}, {7, 60, 0, 3}, {3, 60, 0, 5},
                // B: column 3 trump, jack/queen in suit; C: column 3, jacks, queens trump
                {2, 140, 0, 2}, {6, 140, 0, 2}, {17, 140, 0, 5}, {15, 140, 0, 2},
                {17, 150, 0, 5}, {2, 150, 0, 5}, {6, 150, 0, 5}, {18, 150, 0, 2},
                // none/extra: jack n, queen n+4 in suit n; extra makes the whole suit trump
                {6, 130, 0, 2}, {1, 130, 0, 1}, {8, 130, 0, 4}, {7, 130, 3, 3}, {0, 130, 0, 0}, {33, 130, 0, 0},
                {7, 141, 3, 5}, {23, 141, 3, 5}, {9, 141, 3, 1}};
        for (int[] c : cases)
            assertEquals(Arrays.toString(c), c[3], CardRules.rankCard(c[0], c[1], c[2], false, 22, false, false));
    }

    @Test
    public void rankCardFlagsMakeTrump() {
        assertEquals(5, CardRules.rankCard(22, 51, 0, true, 22, false, false));
        assertEquals(3, CardRules.rankCard(22, 51, 0, false, 22, false, false));
        assertEquals(5, CardRules.rankCard(30, 140, 0, false, 22, true, false));
        assertEquals(4, CardRules.rankCard(30, 140, 0, false, 22, false, false));
        assertEquals(5, CardRules.rankCard(27, 1, 0, false, 22, false, true));
        assertEquals(4, CardRules.rankCard(27, 130, 0, true, 27, true, true));   // not in the none type
    }

    @Test
    public void cardPointsByColumn() {
        int sum = 0;
        for (int c = 1; c <= 32; c++) sum += CardRules.getCardPoints(c);
        assertEquals(120, sum);
        int[][] cases = {{1, 3}, {8, 2}, {21, 11}, {16, 10}, {29, 4}, {12, 0}, {32, 0}, {0, 0}, {33, 0}};
        for (int[] c : cases) assertEquals("card " + c[0], c[1], CardRules.getCardPoints(c[0]));
    }

    @Test
    public void suitLabelPerConfig() {
        Object[][] cases = {{1, 0, "Eichel"}, {2, 0, "Laub"}, {3, 0, "Herz"}, {4, 0, "Schell"}, {5, 0, "Trumpf"},
                {0, 0, "<unknown>"}, {1, 1, "Kreuz"}, {2, 3, "Pik"}, {4, 1, "Karo"}, {3, 1, "Herz"},
                {2, 2, "Grün"}, {4, 2, "Schell"}, {2, 7, "Laub"}};
        for (Object[] c : cases)
            assertEquals(c[0] + "/" + c[1], c[2], CardRules.getSuitLabel((Integer) c[0], (Integer) c[1]));
    }

    @Test
    public void scaleCardHeightBySheet() {
        assertEquals(107, CardRules.scaleCardHeight(62, 0));    // 106.7 rounded
        assertEquals(106, CardRules.scaleCardHeight(71, 1));    // 105.99
        assertEquals(212, CardRules.scaleCardHeight(141, 2));   // 211.5
        assertEquals(1, CardRules.scaleCardHeight(100, 3));
        assertEquals(1, CardRules.scaleCardHeight(100, -1));
    }
}
