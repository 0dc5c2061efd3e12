// Replacement for UMP's ConsentForm (see UserMessagingPlatform.kt). No form ever loads here, so
// show() only reports the dismissal.
package com.google.android.ump

import android.app.Activity

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }

    fun show(activity: Activity, listener: OnConsentFormDismissedListener)
}
