/*
 * Forwards to tools.Tools.log: a debug entry, tag Debug.
 */
package util;

public abstract class DebugLog {

    public static void log(String text) {
        tools.Tools.log(text);
    }
}
