/*
 * Stand-in for the consent service of an ad network (not served, not rebuilt): debug settings of
 * a consent request, made by the builder a_3.
 */
package d3;

import android.content.Context;

public final class a_2 {
    public static final class a_3 {
        public a_3(Context context) {
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
