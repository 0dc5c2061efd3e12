/*
 * Exercises the app's consent listeners against the User Messaging Platform under Robolectric.
 * requestConsent wraps requestConsentInfoUpdate in suspendCoroutine and hands the same
 * continuation to a success listener and a failure listener, so whichever one runs resumes the
 * call with a ConsentStatus. The second test calls a form result listener's dismissal twice
 * against a counting continuation and expects a single resume.
 */
package app.consent

import android.app.Activity
import app.ads.ConsentStatus
import app.analytics.CrashlyticsTracker
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/** The ads consent request at start, through the app's consent listeners. */
@RunWith(RobolectricTestRunner::class)
class AdsConsentUpdateTest {

    /**
     * Each test instance gets one set-up activity, used for both the consent calls and the
     * listeners.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private suspend fun requestConsent(updater: ConsentUpdater, info: ConsentInformation): ConsentStatus =
        suspendCoroutine { continuation: Continuation<ConsentStatus> ->
            updater.isUpdating.set(false)
            info.requestConsentInfoUpdate(
                activity,
                ConsentRequestParameters.Builder().build(),
                ConsentInfoUpdateSuccessListener(updater, info, continuation),
                ConsentInfoUpdateFailureListener(updater, continuation)
            )
        }

    @Test
    fun consentRequestEndsNotRequiredWithoutAForm() = runBlocking {
        val info = UserMessagingPlatform.getConsentInformation(activity)
        // In this test environment no form is shown, and the request resolves to NOT_REQUIRED.
        val status = requestConsent(ConsentUpdater(activity, CrashlyticsTracker()), info)
        assertEquals(ConsentStatus.NOT_REQUIRED, status)
    }

    @Test
    fun aLateListenerDoesNotResumeTheRequestTwice() = runBlocking {
        val updater = ConsentUpdater(activity, CrashlyticsTracker())
        val info = UserMessagingPlatform.getConsentInformation(activity)
        var resumed = 0
        // A real coroutine continuation throws if it is resumed twice, so this one just counts
        // resumeWith calls, letting a second resume show up as a number.
        val continuation = object : Continuation<Any?> {
            override val context = kotlin.coroutines.EmptyCoroutineContext
            override fun resumeWith(result: Result<Any?>) { resumed++ }
        }
        updater.isUpdating.set(false)
        // The two listeners are separate instances that share only the updater, info and
        // continuation, so a resume count of 1 means the guard against a second resume lives in
        // that shared state.
        ConsentFormResultListener(updater, info, continuation).onConsentFormDismissed(null)
        ConsentFormResultListener(updater, info, continuation).onConsentFormDismissed(null)
        assertEquals(1, resumed)
    }
}
