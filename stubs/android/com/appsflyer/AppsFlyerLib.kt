// Stand-in for the AppsFlyer marketing SDK (not served by Maven Central): events go nowhere.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    fun logEvent(context: Context, name: String, params: Map<String, Any?>?) {}

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
