package de.drararia.doppelkopfamstammtischlib;

import android.app.Activity;
import android.content.Context;

import d3.f_2;

/**
 * Holds one consent-information object, shared by every caller of getInstance.
 */
public final class ConsentManager {
    private static ConsentManager instance;

    private final d3.c_2 consentInformation;


    /**
     * Interface definition for a callback to be invoked when a consent request or form has finished.
     */
    public interface ConsentListener {

        /**
         * Called when the consent request or form has finished.
         *
         * @param error object describing the error that occurred, may be {@code null}
         */
        void onConsentResult(d3.e_2 error);
    }

    /**
     * Returns the ConsentManager singleton
     *
     * @param context context
     * @return ConsentManager
     */
    public static ConsentManager getInstance(Context context) {
        // The instance is created on the first call. Later calls return it and ignore their
        // context argument.
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    /**
     * Creates a new ConsentManager for the provided context.
     */
    private ConsentManager(Context context) {
        consentInformation = f_2.a(context);
    }

    /**
     * Returns {@code true} if ads can be requested.
     *
     * @return true if ads can be requested.
     */
    public boolean canRequestAds() {
        return consentInformation.b();

    }

    /**
     * Helper method to request consent information and show a consent form if necessary.
     *
     * @param activity         an Activity reference
     * @param consentListener  interface callback for when a consent form has been completed
     */


    public void requestConsent(Activity activity, final ConsentListener consentListener) {

        d3.a_2 debugSettings = new d3.a_2.a_3(activity)
                .a();


        // The debug settings are attached to the request parameters before the request starts.
        d3.d_2 params = new d3.d_2.a_2()
                .b(debugSettings)
                .a();


        // Both paths end in consentListener.onConsentResult: through the form when the update
        // succeeds, or directly with the error otherwise. The listener is called without a null
        // check, so it must not be null.
        consentInformation.c(
                activity,
                params,

            () ->
                {
                    // Consent information updated; show the form if required.
                    showConsentForm(activity,consentListener);
                },
                consentError -> {
                    // Handle the error.
                    dispatchConsentResult(consentListener,consentError);
                });
    }

    private static void dispatchConsentResult(
            ConsentListener consentListener, d3.e_2 error) {
        consentListener.onConsentResult(error);
    }
    /**
     * Helper method to show the consent form.
     *
     * @param activity      the Activity
     * @param listener callback when consent form has been completed
     */

    private static void showConsentForm(
            Activity activity,
            final ConsentListener listener) {
        // The form's error, which may be null, reaches the listener unchanged.
        f_2.b(
                activity,
                formError -> {


                    dispatchFormResult(listener, formError);
                });
    }

    private static void dispatchFormResult(
            ConsentListener formListener, d3.e_2 error) {
        formListener.onConsentResult(error);
    }
    /** Returns {@code true} if the privacy options button should be displayed. */
    public boolean isConsentRequired() {
        // Any status other than REQUIRED returns false.
        return consentInformation.a()
                == d3.c_2.c_3.REQUIRED;
    }

    /** Resets the state of the consent information object. */
    public void reset() {
        consentInformation.d();
    }

    /*
     * Displays the privacy options form in response to a user action.
     */
    public void showPrivacyOptions(
            Activity context, final d3.b_2.a_2 listener) {
        f_2.c(context, listener);
    }


}
