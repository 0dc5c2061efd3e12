package com.obrezo.app.ui.notification

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.settings.ScreenHost
import dialogs.TrackDialogArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The notices the main view model opens: the generic notice and the update-required notice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class NoticesTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun genericNoticeShowsTheMessageAndDoneClearsTheDisplayedFlag() {
        val component = backend.startApp()
        val flag = component.notificationRepositoryProvider.get().apply { displayed = true }
        val host = ScreenHost(R.id.prompts_navigation, R.id.genericNotificationDialogFragment, TrackDialogArgs("Maintenance tonight").toBundle())
        val dialog = (host.dialog() as GenericNotificationDialogFragment).dialog as AlertDialog
        assertEquals("Maintenance tonight", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.idle()
        assertFalse(flag.displayed)
    }

    @Test
    fun updateRequiredNoticeCannotBeDismissed() {
        backend.startApp()
        val host = ScreenHost(R.id.prompts_navigation, R.id.updateRequiredDialogFragment)
        val fragment = host.dialog() as UpdateRequiredDialogFragment
        assertFalse(fragment.isCancelable)
        assertTrue(fragment.dialog!!.isShowing)
    }
}
