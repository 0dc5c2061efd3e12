package com.obrezo.app.ui.search

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.di3.AppComponent
import app.extras.signedInApp
import app.likes.LikesState
import app.likes.LikesViewModel
import app.likes.PlaylistAllaLinState
import app.model.state.Success
import app.search.ChannelResult
import app.search.SearchOverviewSectionAdapter
import app.search.SearchResultList
import app.search.SearchTab
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.likes.LikesFragment
import com.obrezo.app.ui.track.TrackDialog
import kotlinx.coroutines.runBlocking
import launcher.Launch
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

/** Issue 10 from the program's start, against the stand-in server: search, likes, voting from the track dialog. */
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
    fun searchFromTheSearchLinkAndTheToolbarBoxAResultOpensItsChannel() {
        start("https://www.streaming-service.example/search")
        val search = screen.primaryNavigationFragment as SearchFragment
        component.updateProvider.get()!!.actionView()!!.setQuery("jazz", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the box's typing pause
        val overview = await("overview") { search.searchViewModel.stateFlowView.value.status as? SearchOverviewSectionAdapter }
        assertEquals(listOf("smoothjazz"), overview.channels.items.map { (it as ChannelResult).key })
        search.searchViewModel.selectTab(SearchTab.CHANNELS)
        val channels = await("channels tab") { search.searchViewModel.stateFlowView.value.status as? SearchResultList }
        assertEquals(false, channels.canLoadMore) // one short page is the last
        search.searchViewModel.navigateToResult(channels.items.single())
        Launch.settle(5)
        assertEquals(R.id.channelDetailFragment, activity.navController.currentDestination?.id)
        assertEquals("smoothjazz", activity.navController.currentBackStackEntry?.arguments?.getString("channelKey"))
    }

    private fun openLikes(): LikesViewModel {
        openDrawerEntry(activity, Destination.LIKES)
        assertEquals(R.id.likesFragment, activity.navController.currentDestination?.id)
        return ViewModelProvider(screen.primaryNavigationFragment as LikesFragment)[LikesViewModel::class.java]
    }

    private fun liked(likes: LikesViewModel) = await("likes") { likes.uiState.value.takeIf { it != LikesState.Loading } } as PlaylistAllaLinState

    @Test
    fun theDrawersLikesListTheUpVotedTracks() {
        start()
        val likes = liked(openLikes())
        assertEquals("upvote", likes.favPlaylist?.slug)
        assertEquals(listOf(2L, 8L), likes.playableAllaLin.map { it.trackVote.track.trackId }.sorted())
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

    private fun trackDialog(likes: LikesViewModel, trackId: Long): TrackDialog {
        likes.openTrackContextSheet(liked(likes).playableAllaLin.first { it.trackVote.track.trackId == trackId })
        Launch.settle(3)
        assertEquals(R.id.trackDialog, activity.navController.currentDestination?.id)
        return screen.fragments.filterIsInstance<TrackDialog>().single()
    }

    /** Love is an up vote (on a liked track it takes the like back); dislike sends a down vote. */
    @Test
    fun eachButtonOfTheTrackDialogOpenedFromLikesSendsItsOwnVote() {
        start()
        val likes = openLikes()
        trackDialog(likes, 2).binding.detailLove.cardView.performClick()
        assertEquals(listOf(8L), serverVotes("up", listOf(8L)))
        assertEquals("the like taken back leaves the list", listOf(8L), liked(likes).playableAllaLin.map { it.trackVote.track.trackId })
        likes.dismissTrackContextSheet()
        Launch.settle(3)
        trackDialog(likes, 8).binding.detailDislike.cardView.performClick()
        assertEquals(listOf(8L), serverVotes("down", listOf(8L)))
        assertEquals(emptyList<Long>(), serverVotes("up", emptyList()))
    }
}
