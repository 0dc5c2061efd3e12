package app.ui.actions

import androidx.lifecycle.MutableLiveData
import accountlink.RelinkSocialAccountUseCase
import app.auth4.SocialLoginInfo
import app.main2.BaseMainScreen
import app.main2.Navigation
import com.obrezo.domain.member.GalriRelIntention

/** The confirm-password screen's state. */
sealed class RelinkState

/** Waiting for the password. */
object RelinkPending : RelinkState()

sealed class RelinkSuccess : RelinkState() {
    object IN_PROGRESS : RelinkSuccess()
    object COMPLETED : RelinkSuccess()
}

object InvalidPasswordRelink : RelinkState()

data class RelinkError(val message: String?) : RelinkState()

/** Confirm password: links the social identity to the existing account of its email (relinkIdentity). */
class RelinkIdentityViewModel : BaseMainScreen() {

    lateinit var socialIdentityRelinkUseCase: RelinkSocialAccountUseCase

    override val analyticsSection = "Confirm_Password"

    override fun getLogTag() = "RelinkIdentityViewModel"


    val _relinkStateLiveData = MutableLiveData<RelinkState>(RelinkPending)

    lateinit var socialLoginInfo: SocialLoginInfo
    lateinit var intention: GalriRelIntention

    /** The identity to link and what the sign-in is for; the screen's navigation. */
    fun reAuthenticate(navigation: Navigation, socialLoginInfo: SocialLoginInfo, intention: GalriRelIntention) {
        this.socialLoginInfo = socialLoginInfo
        this.intention = intention
        navigate(navigation)
    }
}
