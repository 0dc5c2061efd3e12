/*
 * Tests the app feedback prompt end to end. Listening time is reported as interaction events, and
 * a later drawer navigation lands on the feedback prompt or the review request dialog. Its buttons
 * are pressed through the Compose semantics click actions in tap. The readiness manager's data
 * source then shows which responses and times were stored. The second test writes a saved response
 * into the settings store before the activity starts, so it is read at start.
 */
package com.obrezo.app.ui.appFeedback

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.auth.StubBackend
import app.feedback.FeedbackResponse
import app.feedback.ReviewResponse
import app.sync2.ContentListened
import app.sync2.InteractionContent
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import launcher.Launch
import launcher.openDrawerEntry
import navigation.Destination
import org.joda.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackPromptTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    /** Taps the button of [dialog]'s Compose content whose text ends with [text], as a user does (its click action). */
    private fun tap(dialog: Dialog, text: String) {
        // Collects every Compose root under a view, going down through each ViewGroup. A dialog
        // can hold more than one root.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Merged semantics nodes give each button its text. first throws when no node's text ends
        // with the given text. The OnClick lookup throws when the node has no click action.
        roots(dialog.window!!.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.endsWith(text) } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun anHourOfListeningThenANavigationShowsTheFeedbackPromptAndLoveItLeadsToTheReviewRequest() {
        val component = backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        val events = component.interactionEventManagerProvider.get()
        // This is the store that the assertions at the end read.
        val store = component.appFeedbackManagerProvider.get().readinessManager.dataSource
        // One report of 30 minutes is too little, and two (60 minutes in total) are enough. So
        // with these numbers the threshold lies above 30 minutes and at or below 60.
        runBlocking { events.notifyEvent(ContentListened(object : InteractionContent {}, Duration.standardMinutes(30))) }
        // Not yet enough listening: the drawer's Playlists shows nothing more.
        openDrawerEntry(activity, Destination.PLAYLISTS)
        // Still on the playlists screen, with no prompt in between.
        assertEquals(R.id.playlistsNavigatorFragment, activity.navController.currentDestination?.id)

        runBlocking { events.notifyEvent(ContentListened(object : InteractionContent {}, Duration.standardMinutes(30))) }
        openDrawerEntry(activity, Destination.CHANNELS)
        assertEquals(R.id.appFeedbackPromptFragment, activity.navController.currentDestination?.id)
        // The dialog is among the child fragments of the primary navigation fragment. single
        // throws when there are none or several.
        val feedback = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<FeedbackPromptDialogFragment>().single()
        assert(feedback.requireDialog().isShowing)
        tap(feedback.requireDialog(), "I love it")
        Launch.settle(5)
        assertEquals(R.id.reviewRequestPromptDialogFragment, activity.navController.currentDestination?.id)

        val review = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<ReviewRequestPromptDialogFragment>().single()
        tap(review.requireDialog(), "Maybe later")
        Launch.settle(5)
        // Maybe later closes the request and leaves the user on the screen that was asked for, the
        // channels screen.
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
        runBlocking {
            assertEquals(FeedbackResponse.LOVE_IT, store.getFeedbackResponse())
            assertEquals(ReviewResponse.MAYBE_LATER, store.getReviewResponse())
            // The prompt counts one showing for the feedback prompt in this flow.
            assertEquals(1, store.getTimesShown())
            assert(store.getReviewPromptShownAt() != null)
        }
    }


    @Test
    fun aLoveItSavedInAnEarlierSessionIsRestoredAtStartAndANavigationShowsTheReviewRequest() {
        val component = backend.startApp()
        // The key and the enum name are written as raw strings. This must happen before the
        // activity is built, so that the value is read at start.
        runBlocking { component.settingsStoreProvider.get().putString("appFeedback.feedbackResponse", "LOVE_IT") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        // With LOVE_IT already stored, the navigation leads straight to the review request and not
        // to the feedback prompt.
        openDrawerEntry(activity, Destination.MY_ACCOUNT)
        assertEquals(R.id.reviewRequestPromptDialogFragment, activity.navController.currentDestination?.id)
        // Rating starts the in-app review and closes the request.
        tap(activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<ReviewRequestPromptDialogFragment>().single().requireDialog(), "Rate the app")
        Launch.settle(5)
        // Rating closes the request and leaves the user on the requested My account screen.
        assertEquals(R.id.myAccountFragment, activity.navController.currentDestination?.id)
    }
}
