// Replacement for Google's User Messaging Platform (UMP) consent SDK, which no registry serves:
// the members the app calls. No consent form exists here, so none ever loads; the consent status
// is kept per app in SharedPreferences. There is no region lookup: consent counts as not required.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation(context.applicationContext)

    /** There is no consent form to load: answers the failure listener. */
    @JvmStatic
    fun loadConsentForm(context: Context, success: OnConsentFormLoadSuccessListener, failure: OnConsentFormLoadFailureListener) {
        failure.onConsentFormLoadFailure(FormError(FormError.ErrorCode.INTERNAL_ERROR, "No consent form is available."))
    }

    /** Shows nothing when consent is not required, as UMP does, and reports a dismissal without error. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        val info = getConsentInformation(activity)
        listener.onConsentFormDismissed(
            if (info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) FormError(FormError.ErrorCode.INTERNAL_ERROR, "No consent form is available.") else null
        )
    }
}
