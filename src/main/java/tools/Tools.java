package tools;

import android.util.Log;

/**
 * Text, number and log helpers. The other log helpers of the app write through log and logError.
 */
public abstract class Tools {

    public static void log(String text) {
        Log.d("Debug", text);
    }

    public static void logError(String text) {
        Log.e("Debug", text);
    }

    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    /**
     * Whole numbers only, e.g. "1224" or "-3"; null, "" and "12a" are not numeric.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+");
    }

    public static int countChar(Character c, String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) count++;
        }
        return count;
    }

    /**
     * The text after the first separator, or notFound when the text holds no separator.
     */
    public static String textAfter(String notFound, String separator, String text) {
        int pos = text.indexOf(separator);
        return pos < 0 ? notFound : text.substring(pos + separator.length());
    }

    /**
     * The text before the first separator, or notFound when the text holds no separator.
     */
    public static String textBefore(String notFound, String separator, String text) {
        int pos = text.indexOf(separator);
        return pos < 0 ? notFound : text.substring(0, pos);
    }

    /**
     * True when in holds text, whatever the case of either.
     */
    public static boolean containsText(String text, String in) {
        return in.toLowerCase().contains(text.toLowerCase());
    }
}
