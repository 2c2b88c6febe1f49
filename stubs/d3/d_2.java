/*
 * Stand-in for the consent service of an ad network (not served, not rebuilt): the parameters of
 * a consent request, made by the builder a_2.
 */
package d3;

public final class d_2 {
    final d3.a_2 debugSettings;

    d_2(d3.a_2 debugSettings) {
        this.debugSettings = debugSettings;
    }

    public static final class a_2 {
        private d3.a_2 debugSettings;

        public a_2 b(d3.a_2 settings) {
            debugSettings = settings;
            return this;
        }

        public d_2 a() {
            return new d_2(debugSettings);
        }
    }
}
