/*
 * A base view model for social sign-in that maps an authentication result to a UI state, publishes
 * it through LiveData and records analytics for successful logins. The Google flow starts the
 * subclass's login flow, posts a loading state, awaits the use case, maps the result with
 * toLoginState, posts that state, then tracks it. Mapping may also navigate or call
 * onLoginComplete, so navigation and the lateinit use cases must be set before any login starts.
 */
package app.ui.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.tracking.AnalyticsTracker
import app.auth.LoginAnalytics
import app.core2.GoogleAuthUseCase
import Q3.ActionHandler
import app.main2.AppStore
import app.main2.BaseMainScreen
import app.member.AuthResult2
import app.member.AuthSkipped
import app.member.Cancelled
import app.member.EmailMissing
import app.member.ErrorResult
import app.member.SocialAlreadyLinked
import app.member.SuccessResult
import app.auth.LoginAnalytics as CloseBannerUseCase
import app.auth4.SignInProvider
import app.tasks.TaskNavigation
import com.obrezo.domain.member.GalriRelIntention
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class SocialLoginViewModel : BaseMainScreen() {

    lateinit var appStore: AppStore
    lateinit var sessionManager: ActionHandler
    lateinit var googleAuthUseCase: GoogleAuthUseCase
    lateinit var sendLoginAnalyticsUseCase: LoginAnalytics
    lateinit var signupCompleteUseCase: CloseBannerUseCase

    /**
     * Writes stay internal to this module, while observers get the read-only loginResult view of
     * the same data.
     */
    internal val mutableLoginResult = MutableLiveData<AuthOutcome>()
    val loginResult: LiveData<AuthOutcome> = mutableLoginResult

    /**
     * Reads the lateinit appStore, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    val isNotAmazon: Boolean get() = appStore != AppStore.AMAZON

    // Platform name
    abstract fun getLoginFlow(platform: String): Job

    abstract val authIntention: GalriRelIntention

    open fun loginWithGooglePlus(provider: SignInProvider) {
        viewModelScope.launch {
            // The returned Job is not joined, so the loading state is posted without waiting for
            // it.
            getLoginFlow(platform = "GooglePlus")
            mutableLoginResult.value = LoginLoading
            val result = googleAuthUseCase.authenticate(provider, authIntention)
            val state = toLoginState(result)
            mutableLoginResult.value = state
            trackLoginResult(state, platformName = "GooglePlus")
        }
    }

    open fun onLoginComplete() { }

    open fun loginWithThirdParty(provider: SignInProvider) {
        loginWithFacebook(provider)
    }

    internal fun trackLoginResult(result: AuthOutcome, platformName: String) {
        // Only successes are tracked: a new user is counted as a sign-up, a returning user as a
        // completed login.
        if (result !is AuthSuccess) return
        if (result.isNewUser) {
            (signupCompleteUseCase.analyticsTracker as AnalyticsTracker).track("Signup_Complete", mapOf("Platform" to platformName))
        } else {
            sendLoginAnalyticsUseCase.trackLoginComplete(platformName)
        }
    }

    /**
     * Cancelled and AuthSkipped both give LoginIdle, but only AuthSkipped calls onLoginComplete.
     */
    internal fun toLoginState(response: AuthResult2): AuthOutcome {
        return when (response) {
            is SuccessResult -> {
                (navigation as TaskNavigation).clearBackStack()
                // The back stack is cleared before the success state is posted.
                AuthSuccess(response.memberSession, response.isNewUser)
            }
            Cancelled -> LoginIdle
            is EmailMissing -> {
                (navigation as ThirdPartyLoginActions).openThirdPartyLogin(response.identityProvider, response.userToken, response.displayName)
                EmailPrompt
            }
            is SocialAlreadyLinked -> {
                onLoginComplete()
                AlreadyLinked
            }
            is ErrorResult -> LoginFailure(response.message)
            // A guest's sign-up goes on without the social sign-in.
            AuthSkipped -> {
                onLoginComplete()
                LoginIdle
            }
        }
    }
}
