/*
 * Starts the app against a StubBackend seeded from a file, signs a member in, and reads the
 * premium access held by the resulting AuthContext. The server is stopped in a finally block, so
 * it stops even when sign-in or the cast fails. The single test copies the shared seed with the
 * pass days set from 7 to 0. It then expects NotAllowed with no expired subscription.
 */
package premium

import app.auth.StubBackend
import app.auth4.SessionSuccess
import app.billing2.NotAllowed
import app.bootstrap.AuthContext
import com.obrezo.app.ObreZoApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Premium access from the server: with no subscription and no pass to be had, the member is locked out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PremiumAccessJobTest {
    private fun accessWith(seed: String): Any {
        val server = StubBackend(seed)
        try {
            val component = server.startApp()
            assertTrue(runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } } is SessionSuccess)
            // The cast assumes sign-in left an AuthContext as the user context; any other context
            // fails the test here with a ClassCastException.
            return (component.userContextManager().userContext as AuthContext).premiumAccess
        } finally {
            server.stop()
        }
    }

    @Test
    fun withNoSubscriptionAndNoPassToBeHadTheMemberIsLockedOut() {
        val noPass = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // The replace matches this exact text, spacing included; if the seed is written
        // differently, the copy keeps its 7 days and the NotAllowed check fails.
        noPass.writeText(File("stubs/server/seed.json").readText().replace("\"premium_pass_days\": 7", "\"premium_pass_days\": 0"))
        val locked = accessWith(noPass.path)
        assertTrue("$locked", locked is NotAllowed && locked.expiredSubscription == null)
    }
}
