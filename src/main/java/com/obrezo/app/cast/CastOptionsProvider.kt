package com.obrezo.app.cast

import Ic.j
import android.content.Context
import com.obrezo.app.R
import com.google.android.gms.cast.framework.CastOptions

class CastOptionsProvider {

    /**
     * Sessions target the custom receiver whose id is read from string resources.
     */
    fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.cast_custom_receiver_app_id))
            .build()
    }

    /**
     * Returning null adds no extra session providers.
     */
    fun getAdditionalSessionProviders(context: Context): List<j>? {
        return null
    }
}
