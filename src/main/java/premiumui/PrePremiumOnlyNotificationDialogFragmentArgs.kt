package premiumui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The pre-premium-only notification dialog takes no arguments. */
class PrePremiumOnlyNotificationDialogFragmentArgs : NavArgs {
    fun toBundle() = Bundle()

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PrePremiumOnlyNotificationDialogFragmentArgs()
    }
}
