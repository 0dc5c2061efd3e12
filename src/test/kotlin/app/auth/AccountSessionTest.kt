/*
 * Runs log-in, sign-up, guest upgrade and session invalidation from the use cases and the member
 * authenticator down to the seeded stub server, which is started fresh for each test. After each
 * job the tests look in three places for the session: the local session store, the user context
 * state, and the server, which has to accept the key on later calls. setUp also loads the user
 * context, so each test starts from the state the seed gives. tearDown stops the server process.
 */
package app.auth

import app.auth3.LocalMemberSessionDataSource
import app.auth4.InvalidCredentials
import app.auth4.SessionSuccess
import app.bootstrap.MemberSsoSource
import app.bootstrap.Registered
import app.di3.AppComponent
import app.domain.DomainEmailRequired
import app.domain.DomainEmailAlreadyInUse
import app.domain.DomainSessionSuccess
import app.bootstrap.GuestContext
import app.domain.DomainUpdateSuccess
import app.member.HealthCheckStatus
import app.model.state.Failure
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The account jobs from the use cases down to the stand-in server, with the app's own components. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class AccountSessionTest {
    private lateinit var backend: StubBackend
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        backend = StubBackend()
        component = backend.startApp()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * AuthUseCase gets 0 as its third argument here and 1 in signUp, and the two give different
     * results. The 10 second timeout fails the test instead of letting it hang when the server
     * never answers.
     */
    private fun login(email: String, password: String) = runBlocking {
        withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute(email, password) }
    }

    @Test
    fun logInWithEmailAndPassword() {
        // Before the login the context is NoSession, so the session checked below can only come
        // from this login.
        assertEquals(MemberSsoSource.NoSession, component.userContextManager().userContextState.value)
        val result = login("listener@example.test", "listen123")
        assertTrue(result is SessionSuccess)
        val session = (result as SessionSuccess).session
        // Kept locally, and the user context follows it.
        assertEquals(session.key, component.localMemberSessionDataSourceProvider.get().fetchSession()?.key)
        assertEquals(session, (component.userContextManager().userContextState.value as Registered).memberSession)
        // A fresh start of the app finds the same session on the device.
        val restored = LocalMemberSessionDataSource(RuntimeEnvironment.getApplication()).fetchSession()!!
        // The lists are compared field by field instead of as whole objects, so only the key,
        // member id, email and API key have to survive storage.
        assertEquals(listOf(session.key, session.member.id, session.member.email, session.member.apiKey),
            listOf(restored.key, restored.member.id, restored.member.email, restored.member.apiKey))
        // Calls that need the member's session now carry it (X-Session-Key).
        assertTrue(runBlocking { component.apiProvider.get().getDrariVia(session.member.id, "device") } is Success)
        // The session refresh finds it on the server again.
        val refreshed = runBlocking { component.memberSessionManagerProvider.get().fetchAndValidate() }
        // fetchAndValidate asks the server again. Its Success value may be null, and here its key
        // has to match the key from the login.
        assertEquals(session.key, (refreshed as Success).value?.key)
    }

    @Test
    fun signUpWithATooShortPasswordReportsTheFieldError() {
        val result = runBlocking {
            // With a too-short password the result is DomainEmailRequired, with a password field
            // error that is not null. result.toString() is the assertion message, so a wrong type
            // shows what actually came back.
            AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 1).execute("short@example.test", "abc")
        }
        assertTrue(result.toString(), result is DomainEmailRequired)
        assertNotNull((result as DomainEmailRequired).password)
    }

    private fun signUp(email: String, password: String) = runBlocking {
        withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 1).execute(email, password) }
    }

    @Test
    fun aGuestSigningUpKeepsItsMemberAndBecomesRegistered() {
        // Loading a session when nobody is signed in gives a guest session and moves the context
        // to GuestContext.
        val guest = runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().loadSession() } }
        val guestSession = (guest as DomainSessionSuccess).session
        assertTrue(component.userContextManager().userContextState.value is GuestContext)
        // An email that has an account is reported as in use (the email-already-in-use prompt).
        assertEquals(DomainEmailAlreadyInUse, signUp("listener@example.test", "whatever1"))
        val result = signUp("guest.now@example.test", "secret99")
        // The upgraded session keeps the guest's member id, so sign-up turns the guest into the
        // registered member rather than creating a new one.
        assertEquals(guestSession.member.id, (result as DomainUpdateSuccess).session.member.id)
        assertTrue(component.userContextManager().userContextState.value is Registered)
    }

    @Test
    fun invalidSessionIsConfirmedAndCleared() {
        val session = (login("listener@example.test", "listen123") as SessionSuccess).session
        val healthCheck = component.memberSessionHealthCheckManagerProvider.get()
        runBlocking {
            // Observation starts before the refused call, so the status flow can reach
            // INVALIDITY_CONFIRMED from it.
            healthCheck.startObserving()
            val api = component.apiProvider.get()
            // The session ends on the server (another device logging it out), then a call with it is refused.
            api.deleteSession(session.key!!, session.key!!)
            assertTrue(api.getDrariVia(session.member.id, "device") is Failure)
            // first suspends until the status flow emits INVALIDITY_CONFIRMED. The timeout turns a
            // missing emission into a test failure.
            withTimeout(10_000) { healthCheck.status.first { it == HealthCheckStatus.INVALIDITY_CONFIRMED } }
        }
        // Once the invalidity is confirmed, the locally stored session is cleared, not only the
        // status.
        assertNull(component.localMemberSessionDataSourceProvider.get().fetchSession())
    }
}
