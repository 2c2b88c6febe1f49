/*
 * Context and log helpers: getAppName reads the app's label through the package manager, and the
 * rest forward to tools.Tools or CardUtils.
 */
package util;

import android.content.Context;

public abstract class Util {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void logError(String text) {
        tools.Tools.logError(text);
    }

    public static void logDebug(String text) {
        tools.Tools.log(text);
    }

    public static int getCardResource(int card) {
        return CardUtils.cardImage(card);
    }
}
