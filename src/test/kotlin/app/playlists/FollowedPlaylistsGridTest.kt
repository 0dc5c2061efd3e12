/*
 * Opens MainActivity on the Playlists screen and inspects the PlaylistsNavigatorFragment2 page
 * inside it. One test signs a member in and checks the followed grid, the closable premium banner,
 * a follow made while the screen is open, and a tile that opens its playlist. The other starts a
 * guest with no follows and checks the offer that moves the pager. waitFor polls between steps,
 * and the assertion after each wait reports what did not arrive.
 */
package app.playlists

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import app.model.state.Success
import app.playlist.detail.PlaylistDetail
import app.playlist.detail.PlaylistDetailViewModel
import app.playlist.followed.PlaylistItem
import app.playlist.followed.PremiumHeaderEntry
import app.playlists2.PlaylistsNavigatorFragment2
import androidx.lifecycle.ViewModelProvider
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J8: the Playlists screen opens on the followed playlists grid, which follows the member's follows; a tile opens its playlist. */
@RunWith(RobolectricTestRunner::class)
class FollowedPlaylistsGridTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * Gives up silently after 30 s, settling Launch and sleeping 20 ms each round, so callers
     * assert after it.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { Launch.settle(); Thread.sleep(20) }
    }

    /** MainActivity on the Playlists screen: the activity, the screen, and its followed grid's page. */
    private fun openPlaylists(): Triple<MainActivity, androidx.fragment.app.Fragment, PlaylistsNavigatorFragment2> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        activity.navController.navigate(R.id.playlistsNavigation)
        Launch.settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // single throws unless exactly one such page is among the screen's child fragments.
        val page = host.childFragmentManager.fragments.filterIsInstance<PlaylistsNavigatorFragment2>().single()
        return Triple(activity, host, page)
    }

    @Test
    fun theFollowedGridShowsTheFollowedPlaylistsAndATileOpensOne() {
        // A registered member (a guest's follow would open the registration prompt), who follows deep-focus.
        val component = app.extras.signedInApp(backend)
        val manager = component.followedPlaylistsManagerProvider.get()
        val jazz = runBlocking { (component.getPlaylistUseCase().getPlaylistDetailBySlug("porch-jazz") as Success).value }
        val (activity, _, page) = openPlaylists()
        val grid = page.binding.playlistsList
        // Slugs of the grid's playlist rows in adapter order, leaving out banner and other rows.
        fun shown() = page.playlistsAdapter?.items.orEmpty().filterIsInstance<PlaylistItem>().map { it.playlist.slug }
        waitFor { shown() == listOf("deep-focus") }
        assertEquals(listOf("deep-focus"), shown())
        // An unpaid member's grid leads with the premium banner row; its close button closes it.
        fun banner() = page.playlistsAdapter?.items.orEmpty().any { it is PremiumHeaderEntry }
        waitFor { banner() }
        page.playlistsAdapter!!.premiumHeader.findViewById<View>(R.id.close_button).performClick()
        waitFor { !banner() }
        assertEquals(false, banner())

        // A follow made while the screen is open must reach the grid without reopening it.
        runBlocking { manager.follow(jazz) }
        waitFor { shown().size == 2 }
        // Compared as a set because the test does not fix where the new playlist is placed.
        assertEquals(setOf("porch-jazz", "deep-focus"), shown().toSet())

        grid.measure(0, 0); grid.layout(0, 0, 1080, 2000)
        val tile = (0 until grid.adapter!!.itemCount).mapNotNull { grid.findViewHolderForAdapterPosition(it) as? app.playlists2.PlaylistViewHolder }
            .first { it.item?.playlist?.slug == "porch-jazz" }
        tile.itemView.performClick()
        Launch.settle()
        assertEquals(R.id.playlistDetailFragment, activity.navController.currentDestination?.id)
        val detail = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // ViewModelProvider hands back the same view model for this fragment each round, so the
        // wait sees its state as it loads.
        waitFor { ViewModelProvider(detail)[PlaylistDetailViewModel::class.java].trackHistory.value is PlaylistDetail }
        assertEquals(jazz.id, (ViewModelProvider(detail)[PlaylistDetailViewModel::class.java].trackHistory.value as PlaylistDetail).playlist.id)
    }

    @Test
    fun aGuestWhoFollowsNoPlaylistIsOfferedTheAllTabUnderAPlusIcon() {
        backend.startApp()
        val (_, host, page) = openPlaylists()
        // The offer view counts as present once it has been attached to a parent.
        waitFor { page.findPlaylistToFollowView?.parent != null }
        val offer = page.findPlaylistToFollowView!!
        val label = offer.findViewById<android.widget.TextView>(R.id.actionTextView)
        // The cast fails the test if the label is plain text without spans.
        val text = label.text as android.text.Spanned
        // The + in the text is drawn as the icon, which takes room in the line.
        val icon = text.getSpans(0, text.length, android.text.style.ImageSpan::class.java).single()
        // A non-zero size from getSize shows that the icon takes room in the line.
        assertEquals(true, icon.getSize(label.paint, text, text.getSpanStart(icon), text.getSpanEnd(icon), null) > 0)
        offer.findViewById<View>(R.id.actionButton).performClick()
        Launch.settle()
        assertEquals(1, host.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.playlists_viewpager).currentItem)
    }
}
