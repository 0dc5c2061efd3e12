package com.obrezo.app.ui.search

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.di3.AppComponent
import app.extras.signedInApp
import app.likes.LikesViewModel
import app.model.state.Success
import app.search.SearchTab
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.likes.LikesFragment
import com.obrezo.app.ui.track.TrackDialog
import kotlinx.coroutines.runBlocking
import launcher.Launch
import launcher.composeNodes
import launcher.composeRows
import launcher.tapRow
import launcher.texts
import androidx.compose.ui.semantics.SemanticsProperties
import launcher.openDrawerEntry
import launcher.await
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Search, likes and votes from the program's start, against the stand-in server: search, likes, voting from the track dialog. */
@RunWith(RobolectricTestRunner::class)
class SearchLikesVoteFromStartTest {
    private val backend = StubBackend()
    private lateinit var component: AppComponent
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = backend.stop()

    private fun start(link: String? = null) {
        component = signedInApp(backend)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply { link?.let { data = Uri.parse(it) } }
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Launch.settle() }
    }

    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager

    @Test
    fun searchFromTheSearchLinkAndTheToolbarBoxAResultOpensItsChannelOrShow() {
        start("https://www.streaming-service.example/search")
        assertEquals(R.id.searchFragment, activity.navController.currentDestination?.id)
        // A search's loading indicator animates on every frame, and Robolectric's frames, unpaused, each move
        // the clock on at once: idling would run the clock past the notification primer's five minutes.
        ShadowChoreographer.setPaused(true)
        // The toolbar's search icon opens the box (its click once overflowed the stack), whose text field takes the query.
        activity.findViewById<View>(R.id.search).performClick()
        fun type(query: String) { activity.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText(query); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) } // the box's typing pause
        type("zzz")
        await("no results") { composeNodes(activity).firstOrNull { "No results found. Try another search." in it.texts } }
        type("jazz")
        await("overview") { composeRows(activity).takeIf { "Smooth Jazz" in it } }
        tapRow(activity, "CHANNELS") // the Channels tab
        // One short page is the last: no next-page row.
        assertEquals(listOf("Smooth Jazz") to false, await("channels tab") { composeRows(activity).filter { it !in SearchTab.entries.map(SearchTab::name) }.takeIf { it.size == 1 } } to composeNodes(activity).any { SemanticsProperties.ProgressBarRangeInfo in it.config })
        tapRow(activity, "Smooth Jazz")
        assertEquals(R.id.channelDetailFragment, activity.navController.currentDestination?.id)
        assertEquals("smoothjazz", activity.navController.currentBackStackEntry?.arguments?.getString("channelKey"))
        // Back on the results, a show's row opens the show.
        activity.onBackPressedDispatcher.onBackPressed()
        Launch.settle(5)
        tapRow(activity, "ALL")
        await("overview again") { composeRows(activity).takeIf { "Porch Session" in it } }
        tapRow(activity, "Porch Session")
        assertEquals(R.id.radioShowDetailsFragment, activity.navController.currentDestination?.id)
        assertEquals("porch-session", activity.navController.currentBackStackEntry?.arguments?.getString("showSlug"))
    }

    private fun openLikes(): LikesViewModel {
        openDrawerEntry(activity, Destination.LIKES)
        assertEquals(R.id.likesFragment, activity.navController.currentDestination?.id)
        return ViewModelProvider(screen.primaryNavigationFragment as LikesFragment)[LikesViewModel::class.java]
    }

    /** The texts the Likes screen shows once its list is there. */
    private fun liked() = await("likes") { composeNodes(activity).flatMap { it.texts }.takeIf { "Options" in it } }

    @Test
    fun theDrawersLikesListTheUpVotedTracks() {
        start()
        openLikes()
        // The favourites playlist, then each up-voted track (title, artist) with its Options button.
        assertEquals(listOf("Likes", "Tracks you liked.", "Fog Garden", "Fern Lumen", "Options", "Low Tide", "Kite Harbor", "Options"), liked())
    }

    /** The member's votes of [type] at the server once they are [expected] (a vote is sent after 2 s). */
    private fun serverVotes(type: String, expected: List<Long>): List<Long> {
        val end = System.currentTimeMillis() + 30_000
        var ids: List<Long>
        do {
            Launch.settle(2)
            ids = (runBlocking { component.apiProvider.get().getMemberAllaLin(1, type, 1, 25) } as Success).value.orEmpty().map { it.trackId }.sorted()
        } while (ids != expected && System.currentTimeMillis() < end)
        return ids
    }

    /** The track dialog of the liked track [title], opened by its row's Options button. */
    private fun trackDialog(title: String): TrackDialog {
        liked()
        tapRow(activity, title, "Options")
        assertEquals(R.id.trackDialog, activity.navController.currentDestination?.id)
        return screen.fragments.filterIsInstance<TrackDialog>().single()
    }

    /** Love is an up vote (on a liked track it takes the like back); dislike sends a down vote. */
    @Test
    fun eachButtonOfTheTrackDialogOpenedFromLikesSendsItsOwnVote() {
        start()
        val likes = openLikes()
        trackDialog("Low Tide").binding.detailLove.cardView.performClick()
        assertEquals(listOf(8L), serverVotes("up", listOf(8L)))
        await("the like taken back leaves the list") { liked().takeIf { "Low Tide" !in it && "Fog Garden" in it } }
        likes.dismissTrackContextSheet()
        Launch.settle(3)
        trackDialog("Fog Garden").binding.detailDislike.cardView.performClick()
        assertEquals(listOf(8L), serverVotes("down", listOf(8L)))
        assertEquals(emptyList<Long>(), serverVotes("up", emptyList()))
    }
}
