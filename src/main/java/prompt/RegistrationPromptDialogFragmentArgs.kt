package prompt

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The registration prompt's arguments. The main view model opens it with "registrationRequired"
 * (a REQUIRED prompt); a required prompt is the composable variant, which must be answered.
 */
data class RegistrationPromptDialogFragmentArgs(val promptComposable: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegistrationPromptDialogFragmentArgs(bundle.getBoolean("registrationRequired"))
    }
}
