package com.obrezo.app.ui.prompts

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.settings.ScreenHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import permissions.NotificationRequestChecker
import toastydialog.ToastyDialogFragmentArgs

/** The prompts the main view model opens: the notification permission primer and the toasty dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PromptsTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun primerNoStopsTheQuestionForGood() {
        val component = backend.startApp()
        val checker = NotificationRequestChecker(component.notificationRequestDataSourceProvider.get())
        assertTrue(checker.shouldShow())
        val host = ScreenHost(R.id.prompts_navigation, R.id.dialogNotification)
        val dialog = (host.dialog() as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        host.idle()
        assertFalse(checker.shouldShow())
    }

    @Test
    fun toastyDialogShowsItsMessageAndClosesByItself() {
        backend.startApp()
        val host = ScreenHost(R.id.prompts_navigation, R.id.toastyDialogFragment, ToastyDialogFragmentArgs(R.string.contact_us).toBundle())
        val fragment = host.dialog() as DialogFragment
        assertTrue(fragment.dialog!!.isShowing)
        // The body closes the dialog after four seconds (real time: Compose's delay).
        host.idleUntil { fragment.dialog == null || !fragment.dialog!!.isShowing }
    }
}
