package com.obrezo.app.ui.search

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.auth.StubBackend
import app.search.ChannelResult
import app.search.PlaylistResult
import app.search.SearchOverviewSectionAdapter
import app.search.SearchResultList
import app.search.SearchStatus
import app.search.SearchTab
import app.search.ShowResult
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import org.robolectric.annotation.Config

/** Search (issue 10, job 1): the screen opened on the /search route's arguments, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class SearchScreenJobTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    private fun open(vararg args: Pair<String, Any?>): SearchFragment {
        val component = server.startApp()
        runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // As the main graph must hold it: the search graph, and the channel screen reachable from the root.
        val nav = host.navController
        val root = NavGraph(nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        root.addDestination(nav.navInflater.inflate(R.navigation.search_navigation))
        root.addDestination(FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = R.id.channelDetailFragment; setClassName(Fragment::class.java.name) })
        root.setStartDestination(R.id.search_navigation)
        nav.setGraph(root, bundleOf(*args))
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as SearchFragment
    }

    private fun <T> awaitState(fragment: SearchFragment, pick: (Any) -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            pick(fragment.searchViewModel.stateFlowView.value.status)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("state never came: " + fragment.searchViewModel.stateFlowView.value)
    }

    @Test
    fun searchOverviewThenATabPagedAndAResultOpensItsScreen() {
        val fragment = open("query" to "jazz")
        val overview = awaitState(fragment) { it as? SearchOverviewSectionAdapter }
        assertEquals(listOf("smoothjazz"), overview.channels.items.map { (it as ChannelResult).key })
        assertTrue("porch-jazz" in overview.playlists.items.map { (it as PlaylistResult).key })
        assertTrue(overview.shows.items.all { it is ShowResult })

        fragment.searchViewModel.selectTab(SearchTab.CHANNELS)
        val channels = awaitState(fragment) { it as? SearchResultList }
        assertEquals(listOf("Smooth Jazz"), channels.items.map { it.title })
        assertTrue("one short page is the last", !channels.canLoadMore)

        val nav = NavHostFragment.findNavController(fragment)
        fragment.searchViewModel.navigateToResult(channels.items.single())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.channelDetailFragment, nav.currentDestination?.id)
        assertEquals("smoothjazz", nav.currentBackStackEntry?.arguments?.getString("channelKey"))
    }

    @Test
    fun aShortQueryDoesNotSearchAndABlankOneClearsTheScreen() {
        val fragment = open("query" to "ja", "resultType" to SearchResultType.SHOWS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchStatus.Idle, fragment.searchViewModel.stateFlowView.value.status)
        fragment.searchViewModel.setQuery("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, fragment.searchViewModel.stateFlowView.value.tabItems)
    }

    @Test
    fun aFailedSearchIsToldOnceAndLeavesTheScreenIdle() {
        val fragment = open("query" to null)
        server.stop()
        fragment.searchViewModel.setQuery("jazz")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        val end = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Search failed", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals(SearchStatus.Idle, fragment.searchViewModel.stateFlowView.value.status)
        assertEquals(null, fragment.searchViewModel.errorState.value)
    }
}
