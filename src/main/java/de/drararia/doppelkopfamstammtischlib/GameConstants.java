/*
 * Holds the shared id tables for the card game. Cards 1 to 4 are jacks, 5 to 8 are queens, and 9
 * to 32 form four six-card suit rows (acorn, leaf, heart, bell). The class also holds game-type
 * ids and score and hand limits. CardRules reads these lists to rank and score cards, and
 * AffiliateBannerManager passes gameName to isAdAllowed. The fields are mutable statics, so a
 * change made anywhere is seen by every reader.
 */
package de.drararia.doppelkopfamstammtischlib;

public abstract class GameConstants {

    /**
     * Matched against ad titles by isAdAllowed, so titles naming doppelkopf pass the game check.
     */
    static String gameName = "doppelkopf";

    static int specialCard = 27;
    // Suits
    static int acornCards[] = {9, 10, 11, 12, 13, 14};
    static int leafCards[] = {15, 16, 17, 18, 19, 20};
    static int heartCards[] = {21, 22, 23, 24, 25, 26};
    static int bellCards[] = {27, 28, 29, 30, 31, 32};
    /**
     * A full suit is its jack, its queen and its six row cards. rankCard uses these when trumpSuit
     * picks a trump suit in an extra game type.
     */
    static int acornSuit[] = {1, 5, 9, 10, 11, 12, 13, 14};
    static int leafSuit[] = {2, 6, 15, 16, 17, 18, 19, 20};
    static int heartSuit[] = {3, 7, 21, 22, 23, 24, 25, 26};
    static int bellSuit[] = {4, 8, 27, 28, 29, 30, 31, 32};

    static int dullenCard = 22;
    static int spitzenCard = 29;

    static int targetScore = 100;
    static int maxScore = 110;
    static int firstSuitIds[] = {1, 2, 3, 4};

    /**
     * Game-type ids, not card ids. rankCard gives these types suit ranking, with a whole trump
     * suit chosen by trumpSuit.
     */
    static int extraIds[] = {141, 142, 143, 144};
    static int allExtraIds[] = {1, 2, 3, 4, 141, 142, 143, 144};
    static int roundLimit = 60;
    static int startHandSize = 5;
    /**
     * Game-type ids checked by rankCard. gameTypeB and gameTypeC add extra trump rules, and
     * gameTypeNone ranks cards by suit with no trump.
     */
    static int gameTypeA = 120;
    static int gameTypeB = 140;
    static int gameTypeC = 150;
    static int gameTypeNone = 130;

    static int jackIds[] = {1, 2, 3, 4};
    static int queenIds[] = {5, 6, 7, 8};
    /**
     * Column k holds the k-th card of each suit row, acorn first. getCardPoints values cards by
     * column.
     */
    static int column1Ids[] = {9, 15, 21, 27};
    static int column2Ids[] = {10, 16, 22, 28};
    static int column3Ids[] = {11, 17, 23, 29};
    static int column4Ids[] = {12, 18, 24, 30};
    static int column5Ids[] = {13, 19, 25, 31};
    static int column6Ids[] = {14, 20, 26, 32};
    static int lastTwoColumnIds[] = {14, 20, 26, 32, 13, 19, 25, 31};
    static int fixedCardC = 22;

    static int allSpecialIds[] = {1, 2, 3, 4, 21, 22, 23, 24, 5, 25, 51, 52, 53, 54, 55, 56, 57, 58, 60, 69, 61, 62, 63, 64, 65, 66, 67, 68};
    static int heartExtraIds[] = {21, 22, 23, 24, 25, 55, 56, 57, 58, 69, 65, 66, 67, 68};
    static int firstSuitBonusIds[] = {1, 2, 3, 4, 21, 22, 23, 24};
    static int minorCardId = 5;
    /**
     * soloTrumpIds and passIds are game-type ids. In a type from soloTrumpIds jacks rank by their
     * suit, and in one from passIds queens do.
     */
    static int soloTrumpIds[] = {5, 25, 51, 52, 53, 54, 55, 56, 57, 58};
    static int cardPointLimit = 60;
    static int passIds[] = {60, 69, 61, 62, 63, 64, 65, 66, 67, 68};



    /**
     * Rows 1 to 4 are the suits in acorn, leaf, heart, bell order, and row 0 is all zeros. The
     * grids differ in where jacks and queens sit: cardGridC puts jacks in place of the column-3
     * cards, and cardGridD holds row cards only, six per row.
     */
    static int[][] cardGridA = {
            {0, 0, 0, 0, 0, 0, 0},
            {9, 10, 11, 1, 12, 13, 14},
            {15, 16, 17, 2, 18, 19, 20},
            {21, 22, 23, 3, 24, 25, 26},
            {27, 28, 29, 4, 30, 31, 32}
    };
    static int[][] cardGridB = {
            {0, 0, 0, 0, 0, 0, 0},
            {9, 10, 11, 5, 12, 13, 14},
            {15, 16, 17, 6, 18, 19, 20},
            {21, 22, 23, 7, 24, 25, 26},
            {27, 28, 29, 8, 30, 31, 32}
    };
    static int[][] cardGridC = {
            {0, 0, 0, 0, 0, 0, 0},
            {9, 10, 1, 5, 12, 13, 14},
            {15, 16, 2, 6, 18, 19, 20},
            {21, 22, 3, 7, 24, 25, 26},
            {27, 28, 4, 8, 30, 31, 32}
    };
    static int[][] cardGridD = {
            {0, 0, 0, 0, 0, 0, 0},
            {9, 10, 11, 12, 13, 14},
            {15, 16, 17, 18, 19, 20},
            {21, 22, 23, 24, 25, 26},
            {27, 28, 29, 30, 31, 32}
    };
    static int[][] cardGridE = {
            {0, 0, 0, 0, 0, 0, 0},
            {9, 10, 11, 1, 5, 12, 13, 14},
            {15, 16, 17, 2, 6, 18, 19, 20},
            {21, 22, 23, 3, 7, 24, 25, 26},
            {27, 28, 29, 4, 8, 30, 31, 32}
    };

    static int[][] cardGridF = {
            {0, 0, 0, 0, 0, 0, 0},
            {9, 10, 11, 1, 5, 12, 13, 14},
            {15, 16, 17, 2, 6, 18, 19, 20},
            {21, 22, 23, 3, 7, 24, 25, 26},
            {27, 28, 29, 4, 8, 30, 31, 32}
    };


}
