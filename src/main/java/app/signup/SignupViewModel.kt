package app.signup

import androidx.navigation.NavController
import app.main2.Navigation
import app.tasks.NavigationDestination
import app.ui.actions.SocialLoginViewModel
import app.ui.actions.ThirdPartyLoginActions
import com.obrezo.domain.member.GalriRelIntention
import kotlinx.coroutines.Job

/** What the sign-up screens navigate with: their navigator. */
typealias AuthProvider = Navigation

typealias SignupMethodsViewModel = SignupViewModel<*>

/** The sign-up method screen's navigation: the add-email screen (a social sign-up without email) and the terms. */
interface SignUpActions : ThirdPartyLoginActions {
    fun openSignUp(identityProvider: String, userToken: String, displayName: String)

    fun openTerms()

    override fun openThirdPartyLogin(identityProvider: String, userToken: String, displayName: String) =
        openSignUp(identityProvider, userToken, displayName)
}

/** The third-party sign-up's navigation: the add-email screen, or the sign-up prompt. */
interface SignUpCallbacks : ThirdPartyLoginActions {
    fun navigateToSignUpWithProvider(identityProvider: String, userToken: String, displayName: String)

    fun navigateToSignUpPrompt()

    override fun openThirdPartyLogin(identityProvider: String, userToken: String, displayName: String) =
        navigateToSignUpWithProvider(identityProvider, userToken, displayName)
}

/**
 * The sign-up method choice: email, or Google or Facebook with the SIGN_UP intention. Every method
 * waits for the terms to be accepted; until then the accept-terms dialog opens instead.
 */
abstract class SignupViewModel<N : NavigationDestination> : SocialLoginViewModel() {

    override val analyticsSection = "Signup"

    override val authIntention = GalriRelIntention.SIGN_UP

    var termsAccepted = false
        private set

    /** Sign-up sends no tapped event of its own (only Signup_Complete, on success). */
    override fun getLoginFlow(platform: String): Job = Job().apply { complete() }

    @JvmName("attachSignupNavigation")
    fun setNavigation(navigation: AuthProvider) = navigate(navigation)

    fun isWithEmailSignup() = isNotAmazon

    fun onTermsCheckedChanged(isChecked: Boolean) {
        termsAccepted = isChecked
    }

    fun openTermsOfService() = (navigation as SignUpActions).openTerms()

    fun openPrivacyPolicy() = (navigation as SignUpActions).openTerms()

    private fun termsPending(): Boolean {
        if (!termsAccepted) openTermsOfService()
        return !termsAccepted
    }

    fun signupWithEmail() = openSignupScreen()

    open fun openSignupScreen() {
        if (termsPending()) return
        val destination = navigation as NavigationDestination
        destination.navigateTo(destination.navController, com.obrezo.app.R.id.action_signupFragment_to_signupEmailFragment)
    }

    override fun loginWithGooglePlus(provider: app.auth4.SignInProvider) {
        if (!termsPending()) super.loginWithGooglePlus(provider)
    }

    override fun loginWithThirdParty(provider: app.auth4.SignInProvider) {
        if (!termsPending()) super.loginWithThirdParty(provider)
    }

    /** The navigator of the screen this view model is the host of. */
    @Suppress("UNCHECKED_CAST")
    val Navigation.navController: NavController get() = (this as N).navController

    fun Navigation.navigateToDestination(navController: NavController, destId: Int) = (this as N).navigate(navController, destId)
}
