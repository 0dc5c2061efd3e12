package app.auth.navigation

import com.obrezo.app.ui.auth.social.SocialLoginInfoParcelable
import com.obrezo.domain.member.GalriRelIntention

/** The add-email step's way to the confirm-password screen, with its arguments. */
data class ConfirmPasswordAction(val socialLoginInfo: SocialLoginInfoParcelable, val galriRelIntention: GalriRelIntention)
