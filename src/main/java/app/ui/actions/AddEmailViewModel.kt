/*
 * Holds the state of an email-entry step in social sign-in: four lateinit sign-in fields, a submit
 * state that starts at AuthStates.IDLE, and re-authentication through the linking use case. That
 * use case's result is mapped to an AuthResult.
 */
package app.ui.actions

import androidx.lifecycle.MutableLiveData as G_2

import app.auth4.SocialLoginInfo
import socialaccount.LinkSocialAccountUseCase as MultiFactory
import emailcheck.CheckEmailVacantUseCase as EpisodeInPlayerCheck
import app.tasks.TaskNavigation
import app.logfile.TaggedLogger
import app.main2.BaseMainScreen
import app.member.ErrorResult
import app.member.SuccessResult

import com.obrezo.domain.member.GalriRelIntention

class AddEmailViewModel : BaseMainScreen() {

    lateinit var isEmailVacantUseCase: EpisodeInPlayerCheck

    lateinit var socialReAuthUseCase: MultiFactory

    override fun getLogTag() = "AddEmailViewModel"
    private val logger3 = TaggedLogger(getLogTag())
    override val analyticsSection = "Add_Email"

    val _submitState = G_2<AuthResult>(AuthStates.IDLE)
    val submitStateLiveData = _submitState

    /**
     * These four fields must be assigned before submitEmail or reAuthenticate runs, because
     * reading a lateinit field earlier throws UninitializedPropertyAccessException.
     */
    lateinit var identityProvider: String
    lateinit var userToken: String
    lateinit var displayName: String
    lateinit var intention: GalriRelIntention

    /**
     * On success the back stack is cleared and IDLE is returned. An ErrorResult keeps its message.
     * Any other result is logged and becomes AuthError(null).
     */
    suspend fun reAuthenticate(providedLoginInfo: SocialLoginInfo): AuthResult {
        return when (val result = socialReAuthUseCase.reAuthenticate(providedLoginInfo, intention)) {
            is SuccessResult -> {
                (navigation as TaskNavigation).clearBackStack()
                AuthStates.IDLE
            }
            is ErrorResult -> AuthError(result.message)
            else -> {
                logger3.debug("IllegalState. Got $result SocialAuthResult after social reAuth with user provided email")
                AuthError(null)
            }
        }
    }
}
