/*
 * Covers third-party sign-in through signInWithThirdParty against the seeded stub server, in three
 * cases: a new identity, a provider that supplies no email, and an email that already has an
 * account. Each case is judged by the AuthResponse subtype it returns: SuccessResult with
 * isNewUser, EmailMissing, SocialAlreadyLinked or ErrorResult. For a success, the session stored
 * on the device is checked too. Between calls, the component's email availability check shows that
 * a free email can then finish the sign-in.
 */
package app.auth

import app.di3.AppComponent
import app.member.AuthResponse
import app.member.EmailMissing
import app.member.ErrorResult
import app.member.SocialAlreadyLinked
import app.member.SuccessResult
import com.obrezo.app.ObreZoApplication
import app.model.state.Success
import com.obrezo.domain.member.GalriRelIntention
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Social sign-in (POST social_identities) as MemberAuthenticator sends it, and how its answers map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class SocialIdentityTest {
    private lateinit var backend: StubBackend
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        backend = StubBackend()
        component = backend.startApp()
    }

    @After
    fun tearDown() = backend.stop()

    /** Arguments in MemberAuthenticator's order: email, provider token, provider, display name, password. */
    private fun signIn(email: String?, token: String, password: String? = null): AuthResponse = runBlocking {
        withTimeout(10_000) {
            component.memberAuthenticatorProvider.get()
                .signInWithThirdParty(email ?: "", token, "google.com", "Gail", password, GalriRelIntention.LOGIN)
        }
    }

    @Test
    fun googleSignInWithANewEmailCreatesAMemberSession() {
        val result = signIn("gail@example.test", "token-gail")
        assertTrue(result.toString(), result is SuccessResult && result.isNewUser)
        assertEquals("gail@example.test", (result as SuccessResult).memberSession.member.email)
        // A successful sign-in also saves its session on the device, so the stored key equals the
        // returned one.
        assertEquals(result.memberSession.key, component.localMemberSessionDataSourceProvider.get().fetchSession()?.key)
        // The same identity signs in again without being new.
        val again = signIn("gail@example.test", "token-gail")
        // The same email and token a second time still succeed, but isNewUser is false, so the
        // identity from the first call was kept.
        assertTrue(again is SuccessResult && !again.isNewUser)
    }

    @Test
    fun providerWithoutEmailAsksForOneAndTheEmailCheckTellsTakenFromFree() {
        assertTrue(signIn(null, "token-noemail") is EmailMissing)
        val check = component.availabilityRemoteSourceProvider.get()
        // As asserted, the unseeded email gives Success(true) and the seeded listener's email
        // gives Success(false). A caller of isEmailTaken has to read true as free.
        assertEquals(Success(true), runBlocking { check.isEmailTaken("fresh@example.test") })
        assertEquals(Success(false), runBlocking { check.isEmailTaken("listener@example.test") })
        // A free email goes straight on to the social sign-in with it.
        assertTrue(signIn("fresh@example.test", "token-noemail") is SuccessResult)
    }

    @Test
    fun existingEmailNeedsThePasswordToLink() {
        // Without a password, an email that already has an account returns SocialAlreadyLinked
        // instead of signing in.
        assertEquals(SocialAlreadyLinked, signIn("listener@example.test", "token-lee"))
        val wrong = signIn("listener@example.test", "token-lee", "nope")
        // A wrong password comes back as an ErrorResult carrying the server's message, not as an
        // exception.
        assertEquals("Invalid password", (wrong as ErrorResult).message)
        val linked = signIn("listener@example.test", "token-lee", "listen123")
        // With the right password the identity is linked to the seeded member 1 rather than
        // creating another member.
        assertEquals(1L, (linked as SuccessResult).memberSession.member.id)
    }
}
