package contactform

import android.os.Bundle
import androidx.navigation.NavArgs

/** The contact form's navigation arguments: a preset subject, and whether to send at once. */
data class ContactFormFragmentArgs(val subject: String? = null, val sendImmediately: Boolean = false) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("subject", subject)
        putBoolean("sendImmediately", sendImmediately)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactFormFragmentArgs =
            ContactFormFragmentArgs(bundle.getString("subject"), bundle.getBoolean("sendImmediately", false))
    }
}
