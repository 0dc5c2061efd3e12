package com.obrezo.app.ui.prompts

import androidx.fragment.app.DialogFragment
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.settings.ScreenHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toastydialog.ToastyDialogFragmentArgs

/** The toasty dialog the main view model opens with a message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PromptsTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun toastyDialogShowsAndClosesOnATap() {
        backend.startApp()
        val host = ScreenHost(R.id.prompts_navigation, R.id.toastyDialogFragment, ToastyDialogFragmentArgs(R.string.contact_us).toBundle())
        val fragment = host.dialog() as DialogFragment
        assertTrue(fragment.dialog!!.isShowing)
        // A tap on the message closes it.
        val view = fragment.requireView()
        val now = android.os.SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        host.idleUntil { fragment.dialog == null || !fragment.dialog!!.isShowing }
    }
}
