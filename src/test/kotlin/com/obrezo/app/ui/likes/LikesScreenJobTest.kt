/*
 * Tests the likes screen on its own. The test signs a member in through the authenticator, hosts
 * the main navigation graph in a plain AppCompatActivity with LikesFragment as its first screen,
 * and takes that fragment's LikesViewModel. awaitState then polls the view model until it leaves
 * Loading or ten seconds pass.
 */
package com.obrezo.app.ui.likes

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import app.auth.StubBackend
import app.likes.LikesState
import app.likes.LikesViewModel
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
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

/** Likes: the tracks the member voted up and the favourites playlist, from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class LikesScreenJobTest {
    private val server = StubBackend()
    /**
     * Set in open, which each test must call first.
     */
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() = server.stop()

    private fun open(email: String, password: String): LikesViewModel {
        val component = server.startApp()
        // Sign-in must finish within 10,000 ms, or withTimeout throws.
        runBlocking { withTimeout(10_000) { component.memberAuthenticatorProvider.get().signIn(email, password) } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set only after setup(), just before the fragment is added.
        activity.setTheme(R.style.AppTheme)
        host = NavHostFragment()
        // commitNow adds the host at once, so that its navController can be used on the next
        // lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The whole graph: the track dialog sits at its root.
        val graph = host.navController.navInflater.inflate(R.navigation.nav_main_graph)
        (graph.findNode(R.id.search_navigation) as NavGraph).setStartDestination(R.id.likesFragment)
        graph.setStartDestination(R.id.search_navigation)
        host.navController.graph = graph
        // Idling the main looper runs the pending navigation, so that LikesFragment exists when it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws unless the start screen is a LikesFragment.
        return ViewModelProvider(host.childFragmentManager.primaryNavigationFragment as LikesFragment)[LikesViewModel::class.java]
    }

    /**
     * Polls every 20 ms for up to 10,000 ms, idling the main looper each time. It returns the
     * state it ends on, which can still be Loading.
     */
    private fun awaitState(viewModel: LikesViewModel): LikesState {
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value == LikesState.Loading && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel.uiState.value
    }

    @Test
    fun aMemberWithoutLikesSeesTheEmptyScreen() {
        // The member with these test credentials has no likes, so the state must be Empty.
        assertEquals(LikesState.Empty, awaitState(open("second@example.test", "second123")))
    }
}
