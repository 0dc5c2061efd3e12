/*
 * Runs MainActivity from its start against a StubBackend seeded from stubs/server/seed.json and
 * follows what the server or the user sets off. It covers the support form and log files, server
 * notices, the notification primer and the toasty dialog. Every test must call start first,
 * because start sets backend, component and activity, which screens and shown read. Tests vary the
 * start through a deep link, an injected notification or edits to the seed. Waits use
 * Launch.settle and await, because the app's calls to the server run off the main looper.
 */
package com.obrezo.app.ui.support

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.di3.AppComponent
import app.extras.signedInApp
import app.logfile.TaggedLogger
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.contact.ContactFormFragment
import com.obrezo.app.ui.dev.LogFilesFragment
import com.obrezo.app.ui.notification.GenericNotificationDialogFragment
import com.obrezo.app.ui.notification.UpdateRequiredDialogFragment
import com.obrezo.app.ui.toastyDialog.ToastyDialogFragment
import contact.ContactEmailState
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import launcher.Launch
import launcher.await
import logfiles.LogFilesViewModel
import logfiles.LogFilesViewModel.ListState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.NotificationRequestChecker

/** Support from the program's start, against the stand-in server: contact form and log files, notices, the notification primer, the toasty dialog (feedback prompts: FeedbackPromptTest). */
@RunWith(RobolectricTestRunner::class)
class SupportFromStartTest {
    /**
     * Nullable so that tearDown can skip stop when a test failed before start created a server.
     */
    private var backend: StubBackend? = null
    private lateinit var component: AppComponent
    private lateinit var activity: MainActivity

    @After
    fun tearDown() { backend?.stop() }

    /** The stand-in server with [notification] (a `GET mobile/notification` answer) in its seed, and the seed's other [edit]s. */
    private fun start(link: String? = null, notification: String? = null, edit: (String) -> String = { it }) {
        // A temporary copy, so that edits never touch the shared seed file; deleteOnExit removes
        // it when the JVM ends.
        val seed = File.createTempFile("seed", ".json").apply {
            deleteOnExit()
            // The edit runs first, and then the notification is spliced in as the first key by
            // replacing the first brace. For example, a seed starting {"x" becomes
            // {"notification": {...},"x". A null notification leaves the edited seed as it is.
            writeText(edit(File("stubs/server/seed.json").readText()).let { s -> notification?.let { s.replaceFirst("{", "{\"notification\": $it,") } ?: s })
        }
        // backend is assigned while the argument is evaluated, before signedInApp runs, so
        // tearDown stops the server even if sign-in throws.
        component = signedInApp(StubBackend(seed.path).also { backend = it })
        // The link is a path appended to the site's https origin and set as the intent's data, as
        // a deep link would be.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply { link?.let { data = Uri.parse("https://www.streaming-service.example$it") } }
        // setup drives the activity through create, start and resume; settle then gives the first
        // server calls time to finish.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Launch.settle() }
    }

    /**
     * The fragments inside the nav host, where each destination of the graph lives.
     */
    private val screens get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
    /**
     * single fails unless exactly one fragment of the type is present, so a doubled dialog also
     * fails the test.
     */
    private inline fun <reified T> shown(): T = screens.fragments.filterIsInstance<T>().single()

    /** /support with a subject: the form is filled from the account, an empty email or a short message is refused, the log is attached; dev::logfiles lists the log files. */
    @Test
    fun supportLinkOpensTheFilledFormThatRefusesEmptyFieldsAndDevLogfilesListsTheLogFiles() {
        // The subject query parameter is what must end up in form.subject.
        start("/support?subject=Playback")
        assertEquals(R.id.contactFormFragment, activity.navController.currentDestination?.id)
        val form = screens.primaryNavigationFragment as ContactFormFragment
        assertEquals("Playback", form.subject)
        // The email field starts filled with the signed-in account's address.
        val email = activity.findViewById<EditText>(R.id.user_email_text)
        assertEquals("listener@example.test", email.text.toString())
        // Validation runs asynchronously, so the helper settles before reading the view model's
        // state. The state depends on both fields, so the order of the checks below matters.
        fun type(field: EditText, text: String): ContactEmailState { field.setText(text); Launch.settle(2); return form.viewModel.liveMessage.value!! }
        val message = activity.findViewById<EditText>(R.id.feedback_text)
        // The email is still valid here, so the message alone decides: two characters are refused
        // as INVALID.
        assertEquals(ContactEmailState.INVALID, type(message, "Hi"))
        assertEquals(ContactEmailState.VALID, type(message, "The stream stops after a minute."))
        // The message is now valid, so each state below depends on the email alone.
        assertEquals(ContactEmailState.EMPTY_EMAIL, type(email, ""))
        assertEquals(ContactEmailState.WRONG_EMAIL, type(email, "listener"))
        // The mail's attachment: the support log, which holds what the app logged.
        TaggedLogger("SupportFromStartTest").i("stream stopped")
        // The returned name is resolved against filesDir; a null result fails the test here.
        val log = runBlocking { form.viewModel.getSupportLogUseCase.createSupportLogFile() }!!
        // The file is gzip-compressed; the expected line is the level letter, a slash, the tag, a
        // colon and the message.
        assertTrue(GZIPInputStream(File(activity.filesDir, log).inputStream()).reader().readText().contains("I/SupportFromStartTest: stream stopped"))

        // Typing this value in the email field opens the dev log files screen instead of being
        // validated as an address.
        email.setText("dev::logfiles")
        Launch.settle(3)
        assertEquals(R.id.logFilesFragment, activity.navController.currentDestination?.id)
        // ViewModelProvider on the fragment returns the instance the fragment itself uses, so its
        // state is what the screen shows.
        val logs = ViewModelProvider(screens.primaryNavigationFragment as LogFilesFragment)[LogFilesViewModel::class.java]
        // Waits for a loaded, non-empty list; single then asserts that exactly one log file is
        // listed.
        val item = await("log files") { (logs.uiState.value as? ListState.Items)?.items?.takeIf { it.isNotEmpty() } }.single()
        // The one file listed is the file the logger is writing now.
        assertEquals(component.fileLoggerProvider.get().filenameProvider.filename(), item.fileName)
        logs.openShareSheet(item)
        // openShareSheet starts a chooser, and the intent it wraps carries the gzip type.
        assertEquals("application/gzip", shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun anAnnouncementFromTheServerOpensTheGenericNoticeAndDoneClosesIt() {
        // The notification in the seed's answer decides which notice opens at start.
        start(notification = """{"notification_type": "announcement", "message": "Maintenance tonight"}""")
        assertEquals(R.id.genericNotificationDialogFragment, activity.navController.currentDestination?.id)
        val dialog = shown<GenericNotificationDialogFragment>().dialog as AlertDialog
        assertEquals("Maintenance tonight", dialog.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launch.settle(3)
        // After Done, the notice is gone and the channels screen is current again.
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aForcedUpdateFromTheServerOpensTheUpdateRequiredNoticeThatCannotBeDismissedAndWhoseOkOpensTheStore() {
        start(notification = """{"notification_type": "forced_update", "message": "Update"}""")
        assertEquals(R.id.updateRequiredDialogFragment, activity.navController.currentDestination?.id)
        val notice = shown<UpdateRequiredDialogFragment>()
        assertFalse(notice.isCancelable)
        notice.requireDialog().onBackPressed() // the back key goes to the dialog's window
        // The test settles after back, so that a dismissal, if one were coming, would already have
        // happened before the checks below.
        Launch.settle(3)
        assertTrue(notice.requireDialog().isShowing)
        // The notice is neither cancelled nor popped from the back stack.
        assertEquals(R.id.updateRequiredDialogFragment, activity.navController.currentDestination?.id)
        // Its OK opens the app's store page and leaves the notice up.
        (notice.requireDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launch.settle(3)
        // The store page is opened through a market URI that holds the app's own package name.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(notice.requireDialog().isShowing)
    }

    /** Five minutes after the app became active the primer opens; "not now" puts it off for a week. */
    @Test
    fun thePrimerOpensAfterFiveMinutesAndNotNowPutsItOffForAWeek() {
        start()
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
        // Moves the main looper's clock on by five minutes, which runs whatever was posted for
        // that time without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        Launch.settle(5)
        assertEquals(R.id.dialogNotification, activity.navController.currentDestination?.id)
        (shown<com.obrezo.app.ui.notificationRequest.NotificationPermissionPrimerDialogFragment>().dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        Launch.settle(3)
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
        // A checker over the same data source reads the postponement the dialog stored.
        val checker = NotificationRequestChecker(component.notificationRequestDataSourceProvider.get())
        assertFalse(checker.shouldShow())
        // Right after "not now" the primer must not show, but eight days later, past the week, it
        // shows again.
        assertTrue(checker.shouldShow(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(8)))
    }

    /** Playing while the streaming check-ins keep failing (the server stopped answering) stops playback and opens the toasty dialog with its message. */
    @Test
    fun failingStreamingCheckInsStopPlaybackAndOpenTheToastyDialog() {
        // Cuts the check-in interval in the seed from 60 to 1, so check-ins run far more often and
        // their failures come soon.
        start { it.replace("\"parallel_streaming_check_in_interval\", \"value\": \"60\"", "\"parallel_streaming_check_in_interval\", \"value\": \"1\"") }
        // Playback is started off the main thread and not awaited, so the test can go on while the
        // channel plays.
        @Suppress("OPT_IN_USAGE") GlobalScope.launch(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
        // takeIf turns false into null, so await keeps polling until the player is set to play.
        await("playing") { component.trackPlayerProvider.get().player.playWhenReady.takeIf { it } }
        backend!!.stop() // the server stops answering
        // Waits up to 40 s, longer than the default 30, for the failing check-ins to end in the
        // error.
        await("toasty dialog", 40) { activity.navController.currentDestination?.id?.takeIf { it == R.id.toastyDialogFragment } }
        // The manager posts the error before it stops the player, so the stop may land just after the dialog.
        await("stopped") { component.trackPlayerProvider.get().player.playWhenReady.takeIf { !it } }
        val toasty = shown<ToastyDialogFragment>()
        // The dialog's message is passed as a string resource id under messageStringResId.
        assertEquals(R.string.parallel_streaming_error, toasty.requireArguments().getInt("messageStringResId"))
        // A tap on the message closes it.
        val view = toasty.requireView()
        val now = android.os.SystemClock.uptimeMillis()
        // A down and then an up at the view's centre, with the same timestamps, make one tap;
        // dispatchTouchEvent sends them through the view's own touch handling.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(now, now, it, view.width / 2f, view.height / 2f, 0)) }
        // Closing leads to a later navigation, so the test waits until any other destination is
        // current.
        await("closed") { activity.navController.currentDestination?.id?.takeIf { it != R.id.toastyDialogFragment } }
    }
}
