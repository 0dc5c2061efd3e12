package com.obrezo.app.ui.auth

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.auth.StubBackend
import app.di3.AppComponent
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import app.premium.databinding.FragmentSignupEmailBinding
import app.premium.databinding.FragmentSignupMethodsBinding
import app.premium.databinding.SignupMethodsBinding
import com.obrezo.app.ui.auth.signup.SignupFragment
import app.premium.databinding.ResetPasswordBinding
import com.obrezo.app.ui.auth.login.LoginFragment
import com.obrezo.app.ui.auth.password.RequestResetPasswordFragment
import com.obrezo.app.ui.auth.password.ResetPasswordConfirmationFragment
import com.obrezo.app.ui.auth.signup.SignupEmailFragment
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
}
