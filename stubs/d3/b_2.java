/*
 * Stand-in for the consent service of an ad network (not served, not rebuilt): the consent form.
 */
package d3;

public final class b_2 {
    /** Listener called when the form was dismissed, with its error or null. */
    public interface a_2 { void a(e_2 error); }
}
