package com.obrezo.app.ui.dev

import android.content.Intent
import android.widget.EditText
import app.auth.StubBackend
import app.logfile.TaggedLogger
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.settings.ScreenHost
import contactform.ContactFormFragmentArgs
import androidx.lifecycle.ViewModelProvider
import logfiles.LogFilesViewModel
import logfiles.LogFilesViewModel.ListState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The log files screen, reached by typing dev::logfiles into the contact form: it lists this session's log file and shares it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class LogFilesTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun logFilesAreListedFromTheContactFormAndShared() {
        val component = backend.startApp()
        val host = ScreenHost(R.id.settings, R.id.contactFormFragment, ContactFormFragmentArgs("Playback").toBundle())
        host.fragment.requireView().findViewById<EditText>(R.id.user_email_text).setText("dev::logfiles")
        host.idle()
        assertEquals(R.id.logFilesFragment, host.navController.currentDestination!!.id)
        TaggedLogger("LogFilesTest").i("opened")
        val screen = host.fragment as LogFilesFragment
        val vm = ViewModelProvider(screen)[LogFilesViewModel::class.java]
        host.idleUntil { (vm.uiState.value as? ListState.Items)?.items?.isNotEmpty() == true }
        val item = (vm.uiState.value as ListState.Items).items.single()
        assertEquals(component.fileLoggerProvider.get().filenameProvider.filename(), item.fileName)
        vm.openShareSheet(item)
        val chooser = shadowOf(host.activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/gzip", share.type)
    }
}
