/*
 * Checks that GoogleAuthUseCase returns Cancelled when the account picker is dismissed. It uses a
 * StandInGoogleSignIn set to cancel, together with the app component's credential sign-in and
 * member authenticator. The use case runs on an IO coroutine while the test thread keeps running
 * the main looper. The sign-in's task listeners are delivered on the main looper, so the job
 * cannot finish unless the looper is driven.
 */
package app.auth

import android.os.Looper
import app.auth.standin.StandInGoogleSignIn
import app.core2.GoogleAuthUseCase
import app.di3.AppComponent
import app.member.AuthResult2
import app.member.Cancelled
import com.obrezo.app.ObreZoApplication
import com.obrezo.domain.member.GalriRelIntention
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Google sign-in's use case (the job itself runs from the start in SocialSignInFromStartTest): a dismissed account picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class GoogleSignInTest {
    private lateinit var backend: StubBackend
    private lateinit var component: AppComponent
    private val google = StandInGoogleSignIn()

    @Before
    fun setUp() {
        backend = StubBackend()
        component = backend.startApp()
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the sign-in off the main thread, letting the main looper deliver the task listeners. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun authenticate(): AuthResult2 {
        val useCase = GoogleAuthUseCase(
            component.googleCredentialSignInProvider.get(), component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get()
        )
        // GlobalScope on Dispatchers.IO keeps the job off the test thread, which has to stay free
        // to run the looper.
        val job = GlobalScope.async(Dispatchers.IO) { useCase.authenticate(google, GalriRelIntention.LOGIN) }
        val until = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for at most 10 seconds. Each pass runs the main looper's queued tasks,
        // so listeners posted by the sign-in can complete the job.
        while (!job.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // await returns the use case's result, or rethrows the exception it ended with.
        return runBlocking { job.await() }
    }

    @Test
    fun dismissingTheAccountPickerIsACancel() {
        // cancel is set before authenticate, so the first picker request already ends as a
        // dismissal.
        google.cancel()
        assertEquals(Cancelled, authenticate())
    }
}
