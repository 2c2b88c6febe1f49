package util;

public abstract class Logger {

    public static void log(String text) {
        tools.Tools.log(text);
    }

    public static int cardImage(int card) {
        return CardUtils.cardImage(card);
    }

    /**
     * The seat after the given one: 1, 2, 3, 4, then 1 again.
     */
    public static int nextPlayer(int player) {
        return player % 4 + 1;
    }
}
