/*
 * Stand-in for the consent service of an ad network (not served, not rebuilt): the consent
 * information, required until the form was shown, then obtained; reset makes it required again.
 */
package d3;

import android.app.Activity;

public final class c_2 {
    /** Consent status. */
    public enum c_3 { REQUIRED, OBTAINED }

    /** Listener of a successful update. */
    public interface a_3 { void a(); }

    /** Listener of a failed update. */
    public interface b_3 { void a(e_2 error); }

    c_3 status = c_3.REQUIRED;

    public c_3 a() {
        return status;
    }

    /** Ads may be requested once consent is obtained. */
    public boolean b() {
        return status == c_3.OBTAINED;
    }

    /** Updates the consent information: with no server to ask, it always succeeds. */
    public void c(Activity activity, d_2 params, a_3 success, b_3 failure) {
        success.a();
    }

    /** Resets the consent information. */
    public void d() {
        status = c_3.REQUIRED;
    }
}
