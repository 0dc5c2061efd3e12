/*
 * Checks the two answers of the notification permission primer under Robolectric. Each test goes
 * through answer, which shows the dialog on a bare FragmentActivity, clicks one of its buttons and
 * then builds a NotificationRequestChecker over the application's notification request data
 * source. Because the checker is built only after the click, its assertion reads what the answer
 * left in storage.
 */
package com.obrezo.app.ui.notificationRequest

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.obrezo.app.ObreZoApplication
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.NotificationRequestChecker
import java.util.concurrent.TimeUnit

/** The notification permission primer's other answers (opened from the start, "not now": SupportFromStartTest). */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionPrimerTest {

    /**
     * The main looper is idled after show so the dialog exists before its button is read. It is
     * idled again after the click so the click's work has landed before the checker reads the data
     * source.
     */
    private fun answer(button: Int): NotificationRequestChecker {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = NotificationPermissionPrimerDialogFragment()
        dialog.show(activity.supportFragmentManager, "primer")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the primer can't be dismissed without an answer", dialog.isCancelable)
        (dialog.dialog as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        return NotificationRequestChecker(app.appComponent.notificationRequestDataSourceProvider.get())
    }

    @Test
    fun noStopsThePrimerForGood() {
        val checker = answer(DialogInterface.BUTTON_NEGATIVE)
        // The time passed is a year ahead, so "no" must still hold the primer back long after the
        // answer, not just for a while.
        assertFalse(checker.shouldShow(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(365)))
    }

    @Test
    fun okAsksForThePermissionAndIsNotRepeatedAtOnce() {
        val checker = answer(DialogInterface.BUTTON_POSITIVE)
        // shouldShow() with no argument checks the moment right after the answer.
        assertFalse(checker.shouldShow())
    }
}
