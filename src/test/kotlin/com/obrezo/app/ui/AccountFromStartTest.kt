package com.obrezo.app.ui

import app.auth.AuthUseCase
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.login.LoginDialogController
import app.auth4.SessionSuccess
import app.di3.AppComponent
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.Launch
import launcher.openDrawerEntry
import launcher.continuePastPrivacyDialog
import app.model.state.Success
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.fragment.app.Fragment
import app.bootstrap.GuestContext
import app.channels.find
import com.obrezo.app.ui.channelBrowsing.ChannelCellContextMenu
import app.premium.databinding.FragmentPostponedRegistrationBinding
import app.premium.databinding.FragmentSignupEmailBinding
import app.premium.databinding.FragmentSignupMethodsBinding
import app.premium.databinding.SignupMethodsBinding
import app.registration.LogInInsteadPromptAction
import app.auth.standin.StandInGoogleSignIn
import app.ui3.EmailAlreadyInUseActions
import com.obrezo.app.ui.auth.login.LoginFragment
import com.obrezo.app.ui.auth.signup.SignupFragment
import com.obrezo.app.ui.auth.signup.SignupEmailFragment
import com.obrezo.app.ui.auth.password.RequestResetPasswordFragment
import com.obrezo.app.ui.auth.password.ResetPasswordConfirmationFragment
import app.premium.databinding.ResetPasswordBinding
import com.obrezo.app.ui.optionalRegistration.LogInInsteadPromptDialogFragment
import com.obrezo.app.ui.optionalRegistration.RegistrationPromptDialogFragment
import com.obrezo.app.ui.optionalRegistration.auth.signup.EmailAlreadyInUseDialogFragment
import com.obrezo.app.ui.optionalRegistration.auth.signup.PostponedRegistrationFragment

/** From the program's start against the stand-in server: log out from My account, the session check, and the guest prompts. */
@RunWith(RobolectricTestRunner::class)
class AccountFromStartTest {
    private val backend = StubBackend()
    private lateinit var component: AppComponent

    @After
    fun tearDown() = backend.stop()

    private fun signedInStart(): MainActivity {
        component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { activity = it; Launch.settle() }
    }

    private fun session() = component.localMemberSessionDataSourceProvider.get().fetchSession()

    private fun awaitSignedOut() {
        launcher.await("the sign-out") { Unit.takeIf { session() == null } }
        Launch.settle()
    }

    private fun openMyAccount(activity: MainActivity) {
        openDrawerEntry(activity, Destination.MY_ACCOUNT)
        assertEquals(R.id.myAccountFragment, activity.navController.currentDestination?.id)
        // Its first row logs out a member, or opens the log-in screen for a guest.
        activity.findViewById<android.view.View>(R.id.first_view).performClick()
    }

    /** The log-out also resets each area's member state (CompleteLogOutUseCase): here, the followed channels. */
    @Test
    fun logOutFromMyAccount() {
        val activity = signedInStart()
        val follows = component.followedChannelsManagerProvider.get()
        runBlocking { follows.loadFollowedChannels() }
        assertNotNull(follows.followedItems.value)
        openMyAccount(activity)
        awaitSignedOut()
        await { follows.followedItems.value == null }
        assertEquals(null, follows.repository.localSource.cacheKey)
    }

    /** The session ends at the server (another device logged it out): the next refused call signs the app out. */
    @Test
    fun anInvalidSessionSignsOut() {
        val activity = signedInStart()
        val session = session()!!
        val api = component.apiProvider.get()
        runBlocking { api.deleteSession(session.key!!, session.key!!); api.getDrariVia(session.member.id, "device") }
        awaitSignedOut()
        // The main view model logged out and returned to the start screen.
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
    }

    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
    private val screen: Fragment? get() = host.primaryNavigationFragment
    private inline fun <reified T : Fragment> dialog(): T {
        await { host.fragments.any { it is T && it.view != null } }
        return host.fragments.filterIsInstance<T>().single()
    }

    private fun await(condition: () -> Boolean) = launcher.await("the condition, from ${activity.navController.currentDestination}") { Unit.takeIf { condition() } }

    /** A new user: MainActivity's start makes the guest at the server (POST member_sessions, unregistered); its privacy dialog comes first. */
    private fun guestStart() {
        component = backend.hostApp()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
        await { component.userContextManager().userContextState.value is GuestContext }
        continuePastPrivacyDialog(activity)
    }

    /** The guest follows the grid's channel [name] from its long-press sheet's follow row. */
    private fun guestFollows(name: String) {
        await { find(activity.window.decorView, name) != null }
        var cell = find(activity.window.decorView, name)!!
        while (!cell.hasOnClickListeners()) cell = cell.parent as android.view.View
        cell.performLongClick()
        val sheet = dialog<ChannelCellContextMenu>()
        await { sheet.binding.contextFollowChannelText.text == "Follow" }
        sheet.binding.contextFollowChannelContainer.performClick()
        val channel = launcher.await("the follow") { component.followedChannelsManagerProvider.get().followedItems.value.orEmpty().firstOrNull { it.name == name } }
        // The follow reached the server, which holds the guest's session.
        val guest = session()!!.member
        assertEquals(true, guest.isUnregistered)
        await { (runBlocking { component.apiProvider.get().getFavoriteChannels(guest.id) } as? Success)?.data.orEmpty().any { it.channelId == channel.id } }
    }

    /** A guest follows a channel: the follow's interaction event (the app's sync collectors send it) makes the main view model's collector open the registration prompt, once; its view model (the prompt's buttons are Compose) is handed back. */
    private fun registrationPrompt(): LoginDialogController {
        guestStart()
        guestFollows("Deep House")
        await { activity.navController.currentDestination?.id == R.id.register_prompt_dialog }
        return ViewModelProvider(dialog<RegistrationPromptDialogFragment>())[LoginDialogController::class.java]
    }

    @Test
    fun registrationPromptRegister() {
        registrationPrompt().navigateToRegistrationController()
        await { screen is PostponedRegistrationFragment }
        assertEquals(android.view.View.VISIBLE, FragmentPostponedRegistrationBinding.bind(screen!!.requireView()).loginOptionContainer.visibility)
    }

    @Test
    fun registrationPromptLogInThenNoSecondPrompt() {
        registrationPrompt().navigateToLogInController()
        await { screen is LoginFragment }
        activity.navController.popBackStack(R.id.channelsNavigatorFragment, false)
        Launch.settle(3)
        guestFollows("Smooth Jazz")
        Launch.settle(5)
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
    }

    /** The log-in screen, from the drawer's My account (its first row, for a guest). */
    private fun logInScreen(): LoginFragment {
        guestStart()
        openMyAccount(activity)
        await { screen is LoginFragment }
        return screen as LoginFragment
    }

    private fun logIn(email: String, password: String) = logInScreen().also {
        it.binding.loginDropdownEmailEditText.setText(email)
        it.binding.loginDropdownPasswordEditText.setText(password)
        it.binding.loginButton.performClick()
    }

    @Test
    fun logInWithEmailAndPassword() {
        logIn("listener@example.test", "listen123")
        await { session()?.member?.email == "listener@example.test" }
        // The sign-in flow is left once the session is kept.
        await { activity.navController.currentDestination?.parent?.id != R.id.dialog_login }
    }

    @Test
    fun wrongPasswordAndEmptyFieldShowTheirMessages() {
        val login = logIn("listener@example.test", "wrong-one")
        await { login.binding.errorMessageTextView.visibility == android.view.View.VISIBLE }
        assertEquals(login.getString(R.string.error_invalid_email_or_password), login.binding.errorMessageTextView.text.toString())
        login.binding.loginDropdownEmailEditText.setText("")
        login.binding.loginButton.performClick()
        await { login.binding.emailErrorTextView.visibility == android.view.View.VISIBLE }
        assertEquals(login.getString(R.string.error_email_empty), login.binding.emailErrorTextView.text.toString())
        assertEquals(true, session()!!.member.isUnregistered)
    }

    @Test
    fun askForAPasswordReset() {
        logInScreen().binding.forgotPasswordText.performClick()
        await { screen is RequestResetPasswordFragment }
        val reset = ResetPasswordBinding.bind(screen!!.requireView())
        reset.rpDialogEmailEditText.setText("listener@example.test")
        reset.resetPassButton.performClick()
        await { screen is ResetPasswordConfirmationFragment }
    }

    /** Create account, then email (the terms dialog first, until the terms are accepted), then the email form. */
    private fun emailSignUp(email: String, password: String) {
        logInScreen().binding.createAccountButton.performClick()
        await { screen is SignupFragment }
        val methods = FragmentSignupMethodsBinding.bind(screen!!.requireView())
        val withEmail = SignupMethodsBinding.bind(methods.root).threeButton.termsOfUseButton
        withEmail.performClick()
        await { activity.navController.currentDestination?.id == R.id.acceptTermsDialog }
        activity.navController.popBackStack()
        methods.termsCheckbox.isChecked = true
        withEmail.performClick()
        await { screen is SignupEmailFragment }
        val signup = FragmentSignupEmailBinding.bind(screen!!.requireView())
        signup.signupEmailDialogEmailEditText.setText(email)
        signup.signupEmailDialogPasswordEditText.setText(password)
        signup.termsCheckbox.isChecked = true
        signup.signupButton.performClick()
    }

    @Test
    fun signUpWithEmail() {
        emailSignUp("new.member@example.test", "secret123")
        await { session()?.member?.email == "new.member@example.test" }
    }

    /** A guest signs up by email with an email the server holds (POST members answers "in use"): the email-in-use dialog. */
    private fun emailInUse(): EmailAlreadyInUseDialogFragment {
        emailSignUp("listener@example.test", "another123")
        await { activity.navController.currentDestination?.id == R.id.emailAlreadyInUseDialogFragment }
        return dialog()
    }

    @Test
    fun emailInUseThenLogInInstead() {
        EmailAlreadyInUseActions(emailInUse(), 2).invoke()
        await { activity.navController.currentDestination?.id == R.id.logInInsteadPromptDialogFragment }
        LogInInsteadPromptAction(dialog(), 0).invoke()
        await { activity.navController.currentDestination?.id == R.id.loginFragment }
    }

    /** Not registering, confirmed: the prompt posts its confirmation (the tour listens for it) and closes; the guest stays a guest. */
    @Test
    fun emailInUseThenStayAGuest() {
        EmailAlreadyInUseActions(emailInUse(), 2).invoke()
        await { activity.navController.currentDestination?.id == R.id.logInInsteadPromptDialogFragment }
        var confirmed: Boolean? = null
        host.setFragmentResultListener(LogInInsteadPromptDialogFragment.REQUEST_KEY, activity) { _, result -> confirmed = result.getBoolean(LogInInsteadPromptDialogFragment.CONFIRMED_KEY) }
        LogInInsteadPromptAction(dialog(), 1).invoke()
        await { host.fragments.none { it is LogInInsteadPromptDialogFragment } }
        assertEquals(true, confirmed)
        assert(component.userContextManager().userContextState.value is GuestContext)
    }

    /** Another account: the postponed registration signs the guest up with Google. */
    @Test
    fun emailInUseThenAnotherAccount() {
        EmailAlreadyInUseActions(emailInUse(), 1).invoke()
        await { screen is PostponedRegistrationFragment }
        val postponed = screen as PostponedRegistrationFragment
        val binding = FragmentPostponedRegistrationBinding.bind(postponed.requireView())
        postponed.googleSignInProvider = StandInGoogleSignIn().apply { signInAs("gail@example.test", "Gail") }
        binding.termsCheckbox.isChecked = true
        SignupMethodsBinding.bind(binding.root).signupHeader.googleSignUp.performClick()
        await { component.localMemberSessionDataSourceProvider.get().fetchSession()?.member?.email == "gail@example.test" }
    }

    /** The link of a reset email opens its page in the app's web page screen. */
    @Test
    fun resetPasswordLinkOpensItsPage() {
        component = backend.hostApp()
        val link = "https://www.streaming-service.example/member/reset_password/abc123"
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(android.net.Uri.parse(link))
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Launch.settle() }
        continuePastPrivacyDialog(activity)
        await { activity.navController.currentDestination?.id == R.id.webPageFragment }
        assertEquals(link, app.web.WebPageArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!).url)
    }
}
