/*
 * Asks for a password reset for an email the seeded server does not know, and expects
 * ResetResults.failure as the returned value. setUp only writes the stub server's URL into the
 * base-URL setting and does not load the user context. It then builds the use case over a
 * PasswordResetRepository on the app's API client and crash tracker. tearDown stops the server
 * process.
 */
package app.auth

import app.passwordreset.ResetResults
import com.obrezo.app.ObreZoApplication
import common.RequestPasswordResetUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.PasswordResetRepository

/** Asking for a password reset (POST members/send_reset_password) through the use case the screen uses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PasswordResetTest {
    private lateinit var backend: StubBackend
    private lateinit var useCase: RequestPasswordResetUseCase

    @Before
    fun setUp() {
        backend = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        backend.configure(app)
        val component = app.appComponent
        useCase = RequestPasswordResetUseCase(PasswordResetRepository(component.apiProvider.get()), component.crashlyticsTrackerProvider.get())
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun unknownEmailIsAFailureNotAnError() {
        // The use case has to return ResetResults.failure for the unknown email. If it threw an
        // exception instead, runBlocking would rethrow it and the test would fail.
        assertEquals(ResetResults.failure, runBlocking { useCase.requestPasswordReset("nobody@example.test") })
    }
}
