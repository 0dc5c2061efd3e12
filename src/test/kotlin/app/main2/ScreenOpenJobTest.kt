/*
 * Sets up the app on the backend, makes sure a Firebase app exists and initialises the user
 * context manager. It then builds a full-screen channels config view model wired to the manager's
 * state, the UI state manager, the toolbar updater and an analytics use case. The test asks the
 * screen to navigate once the user context is confirmed, first with no session and again after
 * signing in. Without a session the callback does not run, and the UI state hides player and
 * search. After sign-in the callback gets an auth context whose premium access is in one of two
 * states, and player and search show while the other flags keep the screen's values.
 */
package app.main2

import app.auth.StubBackend

import android.os.Looper
import app.auth.LoginAnalytics
import app.auth4.SessionSuccess
import app.bootstrap.AuthContext
import app.bootstrap.MemberSsoSource
import app.bootstrap.initialize
import app.channels.FullScreenChannelsConfig
import app.di3.AppComponent
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen opens through its view-model base: the user context, the screen's UI state, the pass gate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ScreenOpenJobTest {
    private lateinit var server: StubBackend
    private lateinit var component: AppComponent
    private var exited = false
    /**
     * exit only sets a flag, and the test checks that it stays false, so neither path makes the
     * screen leave.
     */
    private val navigation = object : AuthenticatedNavigation { override fun exit() { exited = true } }

    @Before
    fun setUp() {
        server = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        // Firebase is set up only if no app exists yet, because initialising the default app a
        // second time throws.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        server.configure(app)
        component = app.appComponent
        // initialize suspends and is bounded by ten seconds, so a backend that never answers fails
        // setup instead of hanging the test.
        runBlocking { withTimeout(10_000) { component.userContextManager().initialize() } }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each call builds a new view model on the manager's single user-context state, so both use
     * cases see the same sign-in.
     */
    private fun screen() = FullScreenChannelsConfig().apply {
        val state = component.userContextManager().userContextState
        onUserContextUpdateUseCase = OnUserContextUpdateUseCase(state)
        loadUserContextUseCase = LoadUserContextUseCase(state)
        uiStateManager = component.uiStateManagerProvider.get()
        toolbarUpdater = component.toolbarUpdaterProvider.get()
        sendScreenOpenedAnalyticsUseCase = LoginAnalytics(component.analyticsTrackerProvider.get(), 0)
    }

    /**
     * Casts the current UI state to MainScreenState; any other state fails the test with a
     * ClassCastException.
     */
    private fun shownConfig() = (component.uiStateManagerProvider.get().uiState.value as MainScreenState).config

    @Test
    fun aScreenOpensWithPlayerAndSearchOnlyForAPass() {
        val viewModel = screen()
        val confirmed = mutableListOf<MemberSsoSource>()
        // No session yet: the screen opens, but a screen that needs a member does not go on.
        viewModel.navigateWhenUserContextConfirmed(navigation) { confirmed += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed.isEmpty())
        // Without a session there is no pass: player and search stay hidden.
        assertFalse(shownConfig().showPlayer)
        assertFalse(shownConfig().showSearch)

        // The sign-in goes through the component's authenticator, which is expected to update the
        // same user-context state the view model watches.
        val login = runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }
        assertTrue(login is SessionSuccess)
        // Only one entry is expected after both calls, so the two requests together deliver the
        // signed-in context exactly once.
        viewModel.navigateWhenUserContextConfirmed(navigation) { confirmed += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed.size)
        assertTrue(confirmed[0] is AuthContext)
        // The member's pass (the free pass every member gets) opens player and search; the
        // screen's other flags stand.
        val access = (confirmed[0] as AuthContext).premiumAccess
        // The access may still be Pending or already DrariViaSignal, so either type is accepted.
        assertTrue(access is app.billing2.DrariViaSignal || access is app.billing2.Pending)
        val config = shownConfig()
        assertTrue(config.showPlayer)
        assertTrue(config.showSearch)
        assertFalse(config.showHeader)
        assertTrue(config.showToolbar && config.showBackButton && config.showMainNav)
        assertFalse(exited)
    }
}
