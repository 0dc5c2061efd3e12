package com.obrezo.app.ui.auth

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.auth.StubBackend
import app.auth.standin.StandInFacebookSignIn
import app.auth.standin.StandInGoogleSignIn
import app.di3.AppComponent
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import app.premium.databinding.FragmentSignupEmailBinding
import app.premium.databinding.FragmentSignupMethodsBinding
import app.premium.databinding.SignupMethodsBinding
import com.obrezo.app.ui.auth.signup.SignupFragment
import com.obrezo.app.ui.auth.social.AddEmailFragment
import androidx.lifecycle.ViewModelProvider
import app.ui.actions.AddEmailViewModel
import app.ui.actions.submitEmail
import app.premium.databinding.ResetPasswordBinding
import com.obrezo.app.ui.auth.login.LoginFragment
import com.obrezo.app.ui.auth.password.RequestResetPasswordFragment
import com.obrezo.app.ui.auth.password.ResetPasswordConfirmationFragment
import com.obrezo.app.ui.auth.signup.SignupEmailFragment
import com.obrezo.app.ui.optionalRegistration.LogInInsteadPromptDialogFragment
import com.obrezo.app.ui.optionalRegistration.auth.signup.EmailAlreadyInUseDialogFragment
import app.registration.LogInInsteadPromptAction
import app.ui3.EmailAlreadyInUseActions
import com.obrezo.app.ui.optionalRegistration.auth.signup.PostponedRegistrationFragment
import app.premium.databinding.FragmentPostponedRegistrationBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The account screens of the sign-in graph (dialog_login), from the log-in screen down to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class AuthScreensTest {
    private lateinit var backend: StubBackend
    private lateinit var component: AppComponent
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        backend = StubBackend()
        component = backend.startApp()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host = NavHostFragment.create(R.navigation.dialog_login)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    }

    @After
    fun tearDown() = backend.stop()

    private val screen: Fragment? get() = host.childFragmentManager.primaryNavigationFragment

    /** Runs the main looper until the condition holds (the requests run on IO threads). */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    private fun login(email: String, password: String): LoginFragment {
        val login = screen as LoginFragment
        login.binding.loginDropdownEmailEditText.setText(email)
        login.binding.loginDropdownPasswordEditText.setText(password)
        login.binding.loginButton.performClick()
        return login
    }

    @Test
    fun logInWithEmailAndPassword() {
        login("listener@example.test", "listen123")
        awaitUntil { component.localMemberSessionDataSourceProvider.get().fetchSession() != null }
        // The sign-in flow is left once the session is kept.
        awaitUntil { host.navController.currentDestination == null }
        assertEquals("listener@example.test", component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.email)
    }

    @Test
    fun wrongPasswordAndEmptyFieldShowTheirMessages() {
        val login = login("listener@example.test", "wrong-one")
        awaitUntil { login.binding.errorMessageTextView.visibility == View.VISIBLE }
        assertEquals(login.getString(R.string.error_invalid_email_or_password), login.binding.errorMessageTextView.text.toString())
        login("", "listen123")
        awaitUntil { login.binding.emailErrorTextView.visibility == View.VISIBLE }
        assertEquals(login.getString(R.string.error_email_empty), login.binding.emailErrorTextView.text.toString())
        assertNull(component.localMemberSessionDataSourceProvider.get().fetchSession())
    }

    @Test
    fun askForAPasswordResetFromTheLogInScreen() {
        (screen as LoginFragment).binding.forgotPasswordText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reset = ResetPasswordBinding.bind((screen as RequestResetPasswordFragment).requireView())
        reset.rpDialogEmailEditText.setText("listener@example.test")
        reset.resetPassButton.performClick()
        awaitUntil { screen is ResetPasswordConfirmationFragment }
    }

    @Test
    fun signUpWithEmailFromTheLogInScreen() {
        host.navController.navigate(R.id.signupEmailFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val signup = screen as SignupEmailFragment
        val binding = FragmentSignupEmailBinding.bind(signup.requireView())
        binding.signupEmailDialogEmailEditText.setText("new.member@example.test")
        binding.signupEmailDialogPasswordEditText.setText("secret123")
        binding.termsCheckbox.isChecked = true
        binding.signupButton.performClick()
        awaitUntil { component.localMemberSessionDataSourceProvider.get().fetchSession() != null }
        assertEquals("new.member@example.test", component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.email)
        assertNotNull(signup.getViewModel().state.value)
    }

    @Test
    fun chooseEmailSignUpAfterAcceptingTheTerms() {
        (screen as LoginFragment).binding.createAccountButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val methods = FragmentSignupMethodsBinding.bind((screen as SignupFragment).requireView())
        val email = SignupMethodsBinding.bind(methods.root).threeButton.termsOfUseButton
        email.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.acceptTermsDialog, host.navController.currentDestination?.id)
        host.navController.popBackStack()
        methods.termsCheckbox.isChecked = true
        email.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.signupEmailFragment, host.navController.currentDestination?.id)
    }

    private inline fun <reified T : Fragment> dialog(): T = host.childFragmentManager.fragments.filterIsInstance<T>().single()

    /** A guest signs up with Facebook and gives a taken email: the email-in-use dialog shows. */
    private fun emailInUseDialog(): EmailAlreadyInUseDialogFragment {
        kotlinx.coroutines.runBlocking { component.memberAuthenticatorProvider.get().loadSession() }
        (screen as LoginFragment).binding.createAccountButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signup = screen as SignupFragment
        val methods = FragmentSignupMethodsBinding.bind(signup.requireView())
        methods.termsCheckbox.isChecked = true
        (signup.facebookSignInProvider as StandInFacebookSignIn).signInAs("fb-3", null)
        SignupMethodsBinding.bind(methods.root).signupHeader.facebookSignup.performClick()
        awaitUntil { screen is AddEmailFragment }
        ViewModelProvider(screen as AddEmailFragment)[AddEmailViewModel::class.java].submitEmail("listener@example.test")
        awaitUntil { host.navController.currentDestination?.id == R.id.emailAlreadyInUseDialogFragment }
        return dialog<EmailAlreadyInUseDialogFragment>().also { assertNotNull(it.requireView()) }
    }

    @Test
    fun signUpWithAnEmailAlreadyInUseThenLogInInstead() {
        EmailAlreadyInUseActions(emailInUseDialog(), 2).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.logInInsteadPromptDialogFragment, host.navController.currentDestination?.id)
        LogInInsteadPromptAction(dialog(), 0).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)
        assertEquals(true, component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.isUnregistered)
    }

    /** Not registering, confirmed: the prompt posts its confirmation (as the tour listens for it) and closes. */
    @Test
    fun signUpWithAnEmailAlreadyInUseThenStayAGuest() {
        EmailAlreadyInUseActions(emailInUseDialog(), 2).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        var confirmed: Boolean? = null
        host.childFragmentManager.setFragmentResultListener(LogInInsteadPromptDialogFragment.REQUEST_KEY, host) { _, result ->
            confirmed = result.getBoolean(LogInInsteadPromptDialogFragment.CONFIRMED_KEY)
        }
        LogInInsteadPromptAction(dialog(), 1).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, confirmed)
        assertEquals(emptyList<Fragment>(), host.childFragmentManager.fragments.filterIsInstance<LogInInsteadPromptDialogFragment>())
    }

    /** Another account: the postponed registration, with its login option, signs the guest up with Google. */
    @Test
    fun signUpWithAnEmailAlreadyInUseThenAnotherAccount() {
        EmailAlreadyInUseActions(emailInUseDialog(), 1).invoke()
        awaitUntil { screen is PostponedRegistrationFragment }
        val postponed = screen as PostponedRegistrationFragment
        val binding = FragmentPostponedRegistrationBinding.bind(postponed.requireView())
        assertEquals(View.VISIBLE, binding.loginOptionContainer.visibility)
        postponed.googleSignInProvider = StandInGoogleSignIn().apply { signInAs("gail@example.test", "Gail") }
        binding.termsCheckbox.isChecked = true
        SignupMethodsBinding.bind(binding.root).signupHeader.googleSignUp.performClick()
        awaitUntil { host.navController.currentDestination == null }
        assertEquals("gail@example.test", component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.email)
    }
}
