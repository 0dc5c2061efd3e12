package app.ui.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.tracking.AnalyticsTracker
import app.auth.LoginAnalytics
import app.core2.GoogleAuthUseCase
import app.debug.ActionHandler
import app.main2.AppStore
import app.main2.BaseMainScreen
import app.member.AuthResult2
import app.member.Cancelled
import app.member.EmailMissing
import app.member.ErrorResult
import app.member.SocialAlreadyLinked
import app.member.SuccessResult
import app.player.CloseBannerUseCase
import app.auth4.SignInProvider
import app.tasks.TaskNavigation
import com.obrezo.domain.member.GalriRelIntention
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class SocialLoginViewModel : BaseMainScreen() {

    /**
     * These lateinit fields must be set before any login call or isNotAmazon read.
     */
    lateinit var appStore: AppStore
    lateinit var sessionManager: ActionHandler
    lateinit var googleAuthUseCase: GoogleAuthUseCase
    lateinit var sendLoginAnalyticsUseCase: LoginAnalytics
    lateinit var signupCompleteUseCase: CloseBannerUseCase

    private val mutableLoginResult = MutableLiveData<AuthOutcome>()
    val loginResult: LiveData<AuthOutcome> = mutableLoginResult

    val isNotAmazon: Boolean get() = appStore != AppStore.AMAZON

    // Platform name
    protected abstract fun getLoginFlow(platform: String): Job

    protected abstract fun getAuthIntention(): GalriRelIntention

    open fun loginWithGooglePlus(provider: SignInProvider) {
        viewModelScope.launch {
            // The returned Job is not joined; authentication proceeds without waiting for it.
            getLoginFlow(platform = "GooglePlus")
            // Loading is posted before the suspending authenticate call, so observers show
            // progress for its whole duration.
            mutableLoginResult.value = AuthOutcome.LoginLoading
            val result = googleAuthUseCase.authenticate(provider, getAuthIntention())
            val state = toLoginState(result)
            mutableLoginResult.value = state
            trackLoginResult(state, platformName = "GooglePlus")
        }
    }

    open fun onLoginComplete() { }

    open fun loginWithThirdParty(provider: SignInProvider) {
        viewModelScope.launch(block = FacebookAuthCoroutine(this, provider))
    }

    private fun trackLoginResult(result: AuthOutcome, platformName: String) {
        // Only successes are tracked; cancellations, errors, email prompts and already-linked
        // results send no event.
        if (result !is AuthOutcome.AuthSuccess) return
        // Each success sends exactly one event: a signup event for new users, a login event
        // otherwise.
        if (result.isNewUser) {
            (signupCompleteUseCase.analyticsTracker as AnalyticsTracker).track("Signup_Complete", mapOf("Platform" to platformName))
        } else {
            sendLoginAnalyticsUseCase.trackLoginComplete(platform = platformName)
        }
    }

    /**
     * Navigation side effects run here, before the returned state reaches loginResult.
     */
    private fun toLoginState(response: AuthResult2): AuthOutcome {
        return when (response) {
            is SuccessResult -> {
                (navigation as TaskNavigation).clearBackStack()
                AuthOutcome.AuthSuccess(response.memberSession, response.isNewUser)
            }
            // Cancellation returns to idle rather than failure, so no error is shown.
            Cancelled -> AuthOutcome.LoginIdle
            is EmailMissing -> {
                (navigation as SocialNavigation).showEmailPrompt(response.identityProvider, response.userToken, response.displayName)
                AuthOutcome.EmailPrompt
            }
            is SocialAlreadyLinked -> {
                onLoginComplete()
                AuthOutcome.AlreadyLinked
            }
            is ErrorResult -> AuthOutcome.LoginFailure(response.message)
        }
    }
}
