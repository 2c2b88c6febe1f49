/*
 * Stand-in for the consent service of an ad network (not served, not rebuilt): only the members
 * that ConsentManager calls. It keeps the consent state in memory and uses no network.
 */
package d3;

import android.app.Activity;
import android.content.Context;

public final class f_2 {
    private static c_2 information;

    /** The one consent state of the app. */
    public static c_2 a(Context context) {
        if (information == null) information = new c_2();
        return information;
    }

    /** "Shows" the consent form when consent is required, which obtains it; the listener hears no error. */
    public static void b(Activity activity, b_2.a_2 listener) {
        c_2 info = a(activity);
        if (info.a() == c_2.c_3.REQUIRED) info.status = c_2.c_3.OBTAINED;
        listener.a(null);
    }

    /** "Shows" the privacy options; the listener hears no error. */
    public static void c(Activity activity, b_2.a_2 listener) {
        listener.a(null);
    }
}
