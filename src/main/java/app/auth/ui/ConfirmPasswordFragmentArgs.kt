/*
 * Reads the confirm-password screen's arguments back from a navigation bundle.
 */
package app.auth.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obrezo.app.ui.auth.social.SocialLoginInfoParcelable
import com.obrezo.domain.member.GalriRelIntention

/** The confirm-password screen's arguments, as the add-email step puts them. */
data class ConfirmPasswordFragmentArgs(val socialLoginInfo: SocialLoginInfoParcelable, val galriRelIntention: GalriRelIntention) : NavArgs {
    companion object {
        /**
         * Both keys must be present: a missing socialLoginInfo throws at !!, and a missing
         * intention fails the cast.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = ConfirmPasswordFragmentArgs(
            bundle.getParcelable("socialLoginInfo")!!, bundle.getSerializable("galriRelIntention") as GalriRelIntention,
        )
    }
}
