/*
 * Passes text to Tools.log, a debug entry under tag Debug.
 */
package tools;

public abstract class DebugLog {

    public static void log(String text) {
        Tools.log(text);
    }
}
