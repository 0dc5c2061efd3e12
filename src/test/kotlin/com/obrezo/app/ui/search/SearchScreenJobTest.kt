/*
 * Opens SearchFragment on its own in a NavHostFragment on a plain AppCompatActivity, after a
 * member has signed in at StubBackend. The tests then drive the fragment's searchViewModel
 * directly and read its stateFlowView and errorState. They idle the main looper so that posted
 * work and results from other threads run before each assertion.
 */
package com.obrezo.app.ui.search

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.NavHostFragment
import app.auth.StubBackend
import app.search.SearchStatus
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

/** Search: the screen opened on the /search route's arguments, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class SearchScreenJobTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    /**
     * Builds a root NavGraph whose only child is the inflated search graph, and makes that child
     * the start destination. The pairs given to setGraph then reach the search screen as its
     * arguments. commitNow attaches the host at once so its navController is ready, and
     * withTimeout fails the sign-in after 10 seconds.
     */
    private fun open(vararg args: Pair<String, Any?>): SearchFragment {
        val component = server.startApp()
        runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // As the main graph holds it.
        val nav = host.navController
        val root = NavGraph(nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        root.addDestination(nav.navInflater.inflate(R.navigation.search_navigation))
        root.setStartDestination(R.id.search_navigation)
        nav.setGraph(root, bundleOf(*args))
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as SearchFragment
    }

    @Test
    fun aShortQueryDoesNotSearchAndABlankOneClearsTheScreen() {
        // "ja" has two characters; the status stays Idle, so a query this short starts no search.
        val fragment = open("query" to "ja", "resultType" to SearchResultType.SHOWS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchStatus.Idle, fragment.searchViewModel.stateFlowView.value.status)
        // A blank query leaves tabItems null, with nothing shown.
        fragment.searchViewModel.setQuery("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, fragment.searchViewModel.stateFlowView.value.tabItems)
    }

    @Test
    fun aFailedSearchIsToldOnceAndLeavesTheScreenIdle() {
        // A null query opens an empty screen. Stopping the server before setQuery makes the search
        // request fail.
        val fragment = open("query" to null)
        server.stop()
        fragment.searchViewModel.setQuery("jazz")
        // 600 ms of main-looper time passes the typing pause, so the search starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        // The request fails on another thread, so the loop idles and sleeps until the error dialog
        // appears, for up to 10 seconds of real time.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Search failed", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        // After the dialog, the status is back to Idle and errorState is null, so the error is not
        // left pending to show again.
        assertEquals(SearchStatus.Idle, fragment.searchViewModel.stateFlowView.value.status)
        assertEquals(null, fragment.searchViewModel.errorState.value)
    }
}
