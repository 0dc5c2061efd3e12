package com.obrezo.app.ui.contact

import android.widget.EditText
import app.auth.AuthUseCase
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.settings.ScreenHost
import contact.ContactEmailState
import contactform.ContactFormFragmentArgs
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.GZIPInputStream
import app.logfile.TaggedLogger

/** The contact form for a logged-in member: filled in from the account, checked, and its log attachment built. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ContactFormTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun contactFormIsFilledInCheckedAndBuildsTheLog() {
        val component = backend.startApp()
        runBlocking { withTimeout(10_000) { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") } }
        val app = component.application
        val host = ScreenHost(R.id.settings, R.id.contactFormFragment, ContactFormFragmentArgs("Playback").toBundle())
        val form = host.fragment as ContactFormFragment
        val view = form.requireView()
        assertEquals("listener@example.test", view.findViewById<EditText>(R.id.user_email_text).text.toString())
        // A message under ten characters is refused.
        view.findViewById<EditText>(R.id.feedback_text).setText("Hi")
        host.idle()
        assertEquals(ContactEmailState.INVALID, form.viewModel.liveMessage.value)
        view.findViewById<EditText>(R.id.feedback_text).setText("The stream stops after a minute.")
        host.idle()
        assertEquals(ContactEmailState.VALID, form.viewModel.liveMessage.value)
        // The log attached to the mail: the support log, which holds what the app logged. (Sending
        // itself asks the package manager for mail apps, which the test classpath's Guava cannot serve.)
        TaggedLogger("ContactFormTest").i("stream stopped")
        val name = runBlocking { form.viewModel.getSupportLogUseCase.createSupportLogFile() }!!
        assertTrue(GZIPInputStream(File(app.filesDir, name).inputStream()).reader().readText().contains("I/ContactFormTest: stream stopped"))
    }
}
