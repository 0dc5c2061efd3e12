package com.obrezo.app.ui.auth

import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.auth.standin.StandInFacebookSignIn
import app.auth.standin.StandInGoogleSignIn
import app.bootstrap.Registered
import app.di3.AppComponent
import app.ui.actions.AddEmailViewModel
import app.ui.actions.RelinkIdentityViewModel
import app.ui.actions.relinkIdentity
import app.ui.actions.submitEmail
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.auth.login.LoginFragment
import com.obrezo.app.ui.auth.social.AddEmailFragment
import com.obrezo.app.ui.auth.social.ConfirmPasswordFragment
import launcher.Launch
import launcher.continuePastPrivacyDialog
import launcher.openDrawerEntry
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign-in from the program's start: drawer, My account, its log-in row, the log-in screen, down to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInFromStartTest {
    private val backend = StubBackend()
    private lateinit var component: AppComponent
    private lateinit var activity: MainActivity
    private lateinit var login: LoginFragment

    @Before
    fun openTheLogInScreen() {
        component = backend.hostApp()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
        continuePastPrivacyDialog(activity)
        openDrawerEntry(activity, Destination.MY_ACCOUNT)
        activity.findViewById<android.view.View>(R.id.first_view).performClick()
        Launch.settle(3)
        // The cast throws if the first row led anywhere but the log-in screen.
        login = screen as LoginFragment
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The fragment on show in the nav host. It is read again on each access, so it follows
     * navigation.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * The message is built when awaitUntil is called, so it names the destination at the start of
     * the wait. Unit.takeIf gives Unit or null.
     */
    private fun awaitUntil(condition: () -> Boolean) = launcher.await("the condition, from ${activity.navController.currentDestination}") { Unit.takeIf { condition() } }

    /** The sign-in flow is left for My account, with the member session of this email kept (the guest answered the privacy dialog at the start). */
    private fun assertSignedInAs(email: String) {
        // This waits both to be back on My account and for the user context to be Registered,
        // since either can come first.
        awaitUntil { activity.navController.currentDestination?.id == R.id.myAccountFragment && component.userContextManager().userContextState.value is Registered }
        assertEquals(email, (component.userContextManager().userContextState.value as Registered).memberSession.member.email)
        // The stored session must match too. The !! throws when no session was saved.
        assertEquals(email, component.localMemberSessionDataSourceProvider.get().fetchSession()!!.member.email)
    }

    private fun facebook(email: String?) {
        (login.facebookSignInProvider as StandInFacebookSignIn).signInAs("fb-start", email)
        login.binding.footerSocialLogins.facebookSignInButton.performClick()
    }

    @Test
    fun googleSignIn() {
        login.googleSignInProvider = StandInGoogleSignIn().apply { signInAs("gina@example.test", "Gina") }
        login.binding.footerSocialLogins.googleSignInButton.performClick()
        assertSignedInAs("gina@example.test")
    }

    @Test
    fun facebookSignIn() {
        facebook("fiona@example.test")
        assertSignedInAs("fiona@example.test")
    }

    private fun addEmail(email: String) {
        facebook(null)
        awaitUntil { screen is AddEmailFragment }
        // ViewModelProvider on the fragment returns the fragment's own AddEmailViewModel, the one
        // its screen uses.
        ViewModelProvider(screen as AddEmailFragment)[AddEmailViewModel::class.java].submitEmail(email)
    }

    @Test
    fun addAnEmailWhenTheProviderGaveNone() {
        addEmail("frank@example.test")
        assertSignedInAs("frank@example.test")
    }

    @Test
    fun confirmThePasswordToLinkToTheAccountOfThatEmail() {
        // This email belongs to an existing account, so the flow asks for that account's password
        // instead of finishing.
        addEmail("listener@example.test")
        awaitUntil { screen is ConfirmPasswordFragment }
        // The password must be the existing account's own for the link and the sign-in to succeed.
        ViewModelProvider(screen as ConfirmPasswordFragment)[RelinkIdentityViewModel::class.java].relinkIdentity("listen123")
        assertSignedInAs("listener@example.test")
    }
}
