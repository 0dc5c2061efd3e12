package app.auth.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obrezo.domain.member.GalriRelIntention

/** The add-email screen's arguments: the social identity that came without an email, and what the sign-in is for. */
class AddEmailFragmentArgs(provider: String, token: String, defaultEmail: String, intention: GalriRelIntention) : NavArgs {
    val identityProvider = provider
    val userToken = token
    /** The provider's display name, which prefills the email field. */
    val displayName = defaultEmail
    val galriRelIntention = intention

    fun toBundle(): Bundle = Bundle().apply {
        putString("identityProvider", identityProvider)
        putString("userToken", userToken)
        putString("displayName", displayName)
        putSerializable("galriRelIntention", galriRelIntention)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddEmailFragmentArgs(
            bundle.getString("identityProvider")!!, bundle.getString("userToken")!!, bundle.getString("displayName")!!,
            bundle.getSerializable("galriRelIntention") as GalriRelIntention,
        )
    }
}
