/*
 * Runs the curator page inside MainActivity. start saves an unregistered session, launches the
 * activity and navigates to the playlists navigation with "porch-jazz" as its tab argument. After
 * that, the top screen is expected to be that playlist's detail. One test follows the curator
 * link, checks the header and a playlist row, and opens that row. The other opens an unknown
 * curator and expects the detail to stay on top.
 */
package app.playlists

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import app.member.Member
import app.member.MemberSession
import app.model.state.Success
import app.playlist.detail.PlaylistDetail
import app.playlist.detail.PlaylistDetailViewModel
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J21: a playlist's curator link opens the curator page (header and playlists); a playlist row opens it; an unknown curator goes back. */
@RunWith(RobolectricTestRunner::class)
class CuratorScreenTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    private fun start(): MainActivity {
        val component = backend.startApp()
        runBlocking {
            val dto = (component.apiProvider.get().createUnregisteredSession(true) as Success).value
            val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
            component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        activity.navController.navigate(R.id.playlistsNavigation, bundleOf("tab" to "porch-jazz"))
        Launch.settle()
        return activity
    }

    /**
     * The fragment on top of the nav host; each navigation step reads its view model and views
     * through this helper.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun theCuratorLinkOpensTheCuratorPage() {
        val activity = start()
        val detail = ViewModelProvider(activity.screen())[PlaylistDetailViewModel::class.java]
        // Casts without waiting, so the detail must have loaded during start's settle, and the
        // playlist must have a curator.
        val curator = (detail.trackHistory.value as PlaylistDetail).playlist.curator!!
        detail.toCurator()
        Launch.settle()
        assertEquals(R.id.veltetixFragment, activity.navController.currentDestination?.id)
        val list = activity.screen().requireView().findViewById<RecyclerView>(R.id.listRecyclerView)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until the header and at least one playlist row exist. On timeout it
        // simply stops, and the !! calls below fail.
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) { Launch.settle(); Thread.sleep(20) }
        // A tall layout so that rows 0 and 1 both get view holders.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(curator.name, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textCurator).text.toString())
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val title = row.findViewById<TextView>(R.id.playlistTitle).text.toString()
        row.performClick()
        Launch.settle()
        assertEquals(R.id.playlistDetailFragment, activity.navController.currentDestination?.id)
        val opened = ViewModelProvider(activity.screen())[PlaylistDetailViewModel::class.java]
        // The opened detail's playlist name must match the clicked row's title.
        assertEquals(title, (opened.trackHistory.value as PlaylistDetail).playlist.name)
    }

    @Test
    fun anUnknownCuratorGoesBack() {
        val activity = start()
        activity.navController.navigate(R.id.action_playlistDetailFragment_to_veltetixFragment, bundleOf("curatorSlug" to "nobody"))
        Launch.settle()
        // The unknown curator's page returns to the detail it was opened from.
        assertEquals(R.id.playlistDetailFragment, activity.navController.currentDestination?.id)
    }
}
