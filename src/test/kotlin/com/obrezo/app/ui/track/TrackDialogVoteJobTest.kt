/*
 * Shows a TrackDialog for one track in a bare AppCompatActivity, with a member signed in against a
 * StubBackend. The test checks that a dislike changes the dialog and also reaches the server. open
 * must run first, because it starts the app and sets component, which serverVotes uses to read the
 * member's votes through the app's own API. The vote lists are polled because the vote reaches the
 * server only after a delay.
 */
package com.obrezo.app.ui.track

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.auth.StubBackend
import app.bootstrap.toMember
import app.cache2.Track
import app.di3.AppComponent
import app.model.state.Success
import app.ui.trackdialog.TrackDialogArgs
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Voting on a track from its dialog, down to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class TrackDialogVoteJobTest {
    private val server = StubBackend()
    private lateinit var component: AppComponent

    @After
    fun tearDown() = server.stop()

    private fun open(): TrackDialog {
        component = server.startApp()
        runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Gives the dialog's views the AppCompat theme they are styled with.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val track = Track(1, null, "Night Tram", "Kite Harbor", false, null, null, null, null, null)
        val data = TrackDialogContextData.ChannelContextData(1, "deephouse", "Deep House", null)
        val dialog = TrackDialog()
        // The arguments carry the track and the channel it is shown from, in the bundle form the
        // navigation args class builds.
        dialog.arguments = TrackDialogArgs(TrackDialogDataParcelable(track.toTrackParcelable(), data, null)).toBundle()
        dialog.show(activity.supportFragmentManager, "track")
        // Idling runs the fragment transaction, so the dialog and its binding exist when open
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** The member's votes of [type] at the server, as track ids, once they are [expected] (the vote is sent after 2 s). */
    private fun serverVotes(type: String, expected: List<Long>): List<Long> {
        // The member id is read from the current user context, and the !! fail when no one is
        // signed in.
        val member = component.userContextManager().userContextState.value!!.toMember()!!.id
        // Polls for up to 6 s in 200 ms steps; each round idles the main looper so that work
        // waiting there can run.
        val end = System.currentTimeMillis() + 6_000
        var ids: List<Long>
        do {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            val result = runBlocking { component.apiProvider.get().getMemberAllaLin(member, type, 1, 25) }
            // Any result that is not a Success throws here. The ids are sorted so the comparison
            // with expected does not depend on the server's order.
            ids = (result as Success).value.orEmpty().map { it.trackId }.sorted()
        } while (ids != expected && System.currentTimeMillis() < end)
        return ids
    }

    @Test
    fun dislikeSendsADownVoteAndDislikingAgainTakesItBack() {
        val dialog = open()
        dialog.binding.detailDislike.cardView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After a dislike, the down-voted layout shows, and both the up-voted layout and the vote
        // buttons are hidden.
        assertEquals(View.VISIBLE, dialog.binding.votedDownLayout.root.visibility)
        assertEquals(View.GONE, dialog.binding.votedUpLayout.root.visibility)
        assertEquals(View.GONE, dialog.binding.voteSection.visibility)
        assertEquals(listOf(1L), serverVotes("down", listOf(1L)))
        // The up votes for tracks 2 and 8 were already at the server and are left as they were by
        // the dislike.
        assertEquals(listOf(2L, 8L), serverVotes("up", listOf(2L, 8L)))

        // A second voteDown on the down-voted track takes the vote back, so the vote section shows
        // again and the down list empties.
        dialog.viewModel.voteDown()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, dialog.binding.voteSection.visibility)
        assertEquals(emptyList<Long>(), serverVotes("down", emptyList()))
    }
}
