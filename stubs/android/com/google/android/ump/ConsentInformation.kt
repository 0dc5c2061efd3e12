// Replacement for UMP's ConsentInformation (see UserMessagingPlatform.kt): the consent status,
// stored in SharedPreferences; an update marks it NOT_REQUIRED, reset() clears it.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class ConsentInformation internal constructor(context: Context) {

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    private val prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE)

    val consentStatus: Int get() = prefs.getInt("status", ConsentStatus.UNKNOWN)

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener
    ) {
        // UMP looks the status up online and may call failure. Here failure is never called, and a
        // stored REQUIRED or OBTAINED status stays as it is.
        if (consentStatus == ConsentStatus.UNKNOWN) prefs.edit().putInt("status", ConsentStatus.NOT_REQUIRED).apply()
        success.onConsentInfoUpdateSuccess()
    }

    fun canRequestAds(): Boolean = consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED

    fun reset() {
        prefs.edit().clear().apply()
    }
}
