/*
 * Starts the app against a StubBackend, navigates MainActivity to the playlists graph with a "tag"
 * argument, and checks that FullScreenPlaylistsFragment becomes the current destination. The test
 * then polls that fragment's adapter until it holds the expected playlist slugs, and checks the
 * screen's title. Launch.settle runs after each step that starts asynchronous work, before the
 * next read.
 */
package app.playlists

import android.widget.TextView
import androidx.core.os.bundleOf
import app.auth.StubBackend
import app.playlist.followed.PlaylistItem
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.playlistBrowsing.FullScreenPlaylistsFragment
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J9: the Playlists screen opened with a tag shows the grid of that tag's playlists under the tag's title. */
@RunWith(RobolectricTestRunner::class)
class TagPlaylistsScreenTest {
    /**
     * A new backend is created for each test instance, and tearDown stops it after each test.
     */
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aTagOpensTheGridOfItsPlaylists() {
        backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        activity.navController.navigate(R.id.playlistsNavigation, bundleOf("tag" to "Jazz"))
        Launch.settle()
        assertEquals(R.id.fullScreenPlaylistsFragment, activity.navController.currentDestination?.id)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as FullScreenPlaylistsFragment
        // Reads the adapter each time it is called and keeps only PlaylistItem rows. A missing
        // adapter gives an empty set, and comparing sets ignores order.
        fun shown() = screen.playlistsAdapter?.items.orEmpty().filterIsInstance<PlaylistItem>().map { it.playlist.slug }.toSet()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, settling and sleeping 20 ms per pass, and stops once two slugs
        // appear. On timeout the next assertion fails and shows what was listed.
        while (shown().size < 2 && System.currentTimeMillis() < end) { Launch.settle(); Thread.sleep(20) }
        assertEquals(setOf("porch-jazz", "bebop-basics"), shown())
        assertEquals("Jazz playlists", screen.requireView().findViewById<TextView>(R.id.titleTextView).text.toString())
    }
}
