package app.web

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The web page screen's arguments: the page to show, whether it is an in-app page (the in_app=1
 * flag goes with it), and the flag the web-view navigation passes on.
 */
data class WebPageArgs(
    val url: String,
    val inApp: Boolean,
    val enabled: Boolean,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("url", url)
        putBoolean("inApp", inApp)
        putBoolean("enabled", enabled)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebPageArgs =
            WebPageArgs(bundle.getString("url").orEmpty(), bundle.getBoolean("inApp"), bundle.getBoolean("enabled"))
    }
}
