/*
 * Supplies the Cast framework's options on request: a CastOptions whose receiver application ID is
 * read from a string resource on each call, and no additional session providers.
 */
package com.obrezo.app.cast

import com.google.android.gms.cast.framework.SessionProvider as j
import com.google.android.gms.cast.framework.OptionsProvider
import android.content.Context
import com.obrezo.app.R
import com.google.android.gms.cast.framework.CastOptions

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.cast_custom_receiver_app_id))
            .build()
    }

    /**
     * Returning null adds no session providers beyond those the Cast framework creates itself.
     */
    override fun getAdditionalSessionProviders(context: Context): List<j>? {
        return null
    }
}
