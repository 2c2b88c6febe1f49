/*
 * Classifies cards 1 to 32 for the game logic. rankCard gives a card's suit 1 to 4, or 5 for
 * trump, under a game type and optional trump rules. getCardPoints gives a card's point value, and
 * the suit label helpers turn a rank into a localized name. All methods are static and read the id
 * tables in GameConstants through containsCard. scaleCardHeight derives a card image height from
 * its width for one of three sheet layouts.
 */
package de.drararia.doppelkopfamstammtischlib;

import tools.Tools;

abstract class CardRules {

    /**
     * Returns the suit (1-4) of a card in the given game, or 5 if the card counts as trump.
     */
    public static int rankCard(int card, int gameType, int trumpSuit, boolean withDullen, int dullenCard, boolean card30Trump, boolean schweinchenAnnounced) {
        // Game types that are neither gameTypeNone nor in extraIds take this branch. Checks run in
        // order and each later match overwrites cardRank, so the last matching rule decides; a
        // card in no list stays 0.
        if (gameType != GameConstants.gameTypeNone && !CardRules.containsCard(GameConstants.extraIds, gameType)) {
            int cardRank = 0;
            // Jacks and queens start as trump, and row cards get their suit 1 to 4.
            cardRank = CardRules.containsCard(GameConstants.jackIds, card)                                          ? 5 : cardRank;
            cardRank = CardRules.containsCard(GameConstants.queenIds, card)                                         ? 5 : cardRank;
            cardRank = CardRules.containsCard(GameConstants.acornCards, card)                                       ? 1 : cardRank;
            cardRank = CardRules.containsCard(GameConstants.leafCards, card)                                        ? 2 : cardRank;
            cardRank = CardRules.containsCard(GameConstants.heartCards, card)                                       ? 3 : cardRank;
            cardRank = CardRules.containsCard(GameConstants.bellCards, card)                                        ? 4 : cardRank;
            // | binds tighter than &&, so this reads (solo type or gameTypeB) and jack. The jack's
            // rank becomes its own id, which is its suit: jack 3 ranks as heart (3).
            cardRank = (CardRules.containsCard(GameConstants.soloTrumpIds, gameType) | gameType == GameConstants.gameTypeB && CardRules.containsCard(GameConstants.jackIds, card)) ? card : cardRank;
            // Likewise, for pass types or gameTypeB a queen's rank is its id minus 4, which is its
            // suit: queen 7 gives 3.
            cardRank = (CardRules.containsCard(GameConstants.passIds, gameType) | gameType == GameConstants.gameTypeB && CardRules.containsCard(GameConstants.queenIds, card)) ? card - 4 : cardRank;
            // trumpSuit 1–4 turns that suit's six row cards into trump. Jacks and queens are not
            // touched here.
            if (gameType != 0) {
                cardRank = (trumpSuit == 1) & CardRules.containsCard(GameConstants.acornCards, card) ? 5 : cardRank;
                cardRank = (trumpSuit == 2) & CardRules.containsCard(GameConstants.leafCards, card)  ? 5 : cardRank;
                cardRank = (trumpSuit == 3) & CardRules.containsCard(GameConstants.heartCards, card) ? 5 : cardRank;
                cardRank = (trumpSuit == 4) & CardRules.containsCard(GameConstants.bellCards, card) ? 5 : cardRank;
            }
            // In gameTypeB the column-3 cards (11, 17, 23, 29) become trump.
            cardRank = (CardRules.containsCard(GameConstants.column3Ids, card) & gameType == GameConstants.gameTypeB)                                    ? 5 : cardRank;
            // gameTypeC makes column-3 cards, jacks and queens trump, overriding the suit ranks
            // set above.
            if (gameType == GameConstants.gameTypeC) {
                cardRank = CardRules.containsCard(GameConstants.column3Ids, card) ? 5 : cardRank;
                cardRank = CardRules.containsCard(GameConstants.jackIds, card)    ? 5 : cardRank;
                cardRank = CardRules.containsCard(GameConstants.queenIds, card)   ? 5 : cardRank;
            }
            // These three optional rules run last, so they make their card trump in any game type
            // of this branch.
            cardRank = (card == dullenCard)    & withDullen ? 5 : cardRank;
            cardRank = (card == 30)  & card30Trump ? 5 : cardRank;
            cardRank = (card == 27) & schweinchenAnnounced ? 5 : cardRank;
            return cardRank;
        } else {
            // For gameTypeNone and extra types, a jack or queen belongs to its suit: 1 and 5 to
            // acorn, 2 and 6 to leaf, and so on. The 0-or-1 values are combined with int |.
            int cardRank = (CardRules.containsCard(GameConstants.acornCards, card) ? 1 : 0) | (card == 1 ? 1 : 0) | (card == 5 ? 1 : 0);
            cardRank = (CardRules.containsCard(GameConstants.leafCards, card) | card == 2 | card == 6)  ? 2 : cardRank;
            cardRank = (CardRules.containsCard(GameConstants.heartCards, card) | card == 3 | card == 7) ? 3 : cardRank;
            cardRank = (CardRules.containsCard(GameConstants.bellCards, card) | card == 4 | card == 8)  ? 4 : cardRank;
            // Only extra types get trump here: the whole trumpSuit, jack and queen included, ranks
            // 5. gameTypeNone never yields 5.
            if (CardRules.containsCard(GameConstants.extraIds, gameType)) {
                cardRank = (trumpSuit == 1) & CardRules.containsCard(GameConstants.acornSuit, card) ? 5 : cardRank;
                cardRank = (trumpSuit == 2) & CardRules.containsCard(GameConstants.leafSuit, card)  ? 5 : cardRank;
                cardRank = (trumpSuit == 3) & CardRules.containsCard(GameConstants.heartSuit, card) ? 5 : cardRank;
                cardRank = (trumpSuit == 4) & CardRules.containsCard(GameConstants.bellSuit, card)  ? 5 : cardRank;
            }
            return cardRank;
        }
    }


    /**
     * Returns the point value of a card.
     */
    public static int getCardPoints(int card) {
        // Later checks overwrite earlier ones, but the id lists do not overlap. So card 22 in
        // column 2 scores 10, while columns 4 to 6 and unknown ids score 0.
        int points = 0;
        points = (Tools.contains(GameConstants.jackIds, card)   ? 3 : points);
        points = (Tools.contains(GameConstants.queenIds, card)  ? 2 : points);
        points = (Tools.contains(GameConstants.column1Ids, card)? 11 : points);
        points = (Tools.contains(GameConstants.column2Ids, card)? 10 : points);
        points = (Tools.contains(GameConstants.column3Ids, card)? 4 : points);
        return points;
    }


    /**
     * Indices outside 1 to 5 give <unknown>.
     */
    private static String getSuitName(int ind) {
        return ind == 5 ? "Trumpf"      :
               ind == 4 ? "Schell"      :
               ind == 3 ? "Herz"        :
               ind == 2 ? "Laub"        :
               ind == 1 ? "Eichel"      :
                          "<unknown>";
    }

    public static String getSuitLabel(int idx, int config) {
        // in: config, out: localized name
        return localizeSuitName(getSuitName(idx), config);
    }

    /**
     * config 1 or 3 maps to French names (Eichel to Kreuz, Laub to Pik, Schell to Karo), and
     * config 2 shows Laub as Grün. Other configs return the name unchanged. For example,
     * getSuitLabel(2, 1) gives Pik.
     */
    private static String localizeSuitName(String s, int config) {
        if (Tools.isNumeric(s)) return s;
        try {
            String l = s;
            if (config == 1 || config == 3) {
                // French suit names
                l = l.replace("Eichel", "Kreuz");
                l = l.replace("Grün", "Pik");
                l = l.replace("Gras", "Pik");
                l = l.replace("Laub", "Pik");
                l = l.replace("Schell", "Karo");
            }
            if (config == 2) {
                l = l.replace("Laub", "Grün");
            }
            return l;
        } catch (Exception e) {
            return "<" + s + ">";
        }
    }


    public static int scaleCardHeight(double width, int sheet) {
        // sheet values outside 0..2 give 1
        int height = 1;
        // width is a double, so the division is not truncated. For example, sheet 0 with width 61
        // gives 61 × 210 / 122 = 105, and sheet 1 with width 70 gives 104.5, which rounds to 105.
        height = sheet == 0                 ? (int)Math.round(width * 210 / 122)  : height;
        height = sheet == 1                 ? (int)Math.round(width * 209 / 140)  : height;
        // sheet 2 scales by 1.5, so width 70 gives 105.
        height = sheet == 2                 ? (int)Math.round(width * 210 / 140)  : height;
        return height;
    }

    /**
     * Checks if an int array contains the given value.
     */
    public static boolean containsCard(int[] hand, int el) {
        return Tools.contains(hand, el);
    }

}
