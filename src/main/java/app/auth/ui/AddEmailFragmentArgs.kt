package app.auth.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obrezo.domain.member.GalriRelIntention

/** The add-email screen's arguments: the social identity that came without an email, and what the sign-in is for. */
data class AddEmailFragmentArgs(
    val identityProvider: String,
    val userToken: String,
    val displayName: String,
    val galriRelIntention: GalriRelIntention,
) : NavArgs {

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
