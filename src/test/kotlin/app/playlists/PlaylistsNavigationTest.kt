/*
 * Inflates the playlists and main navigation graphs with no-op navigators and pins literal
 * resource ids against the generated R.id values and graph actions. If resource ids shift, these
 * assertions fail, so the literals used for navigation must be kept in step with them.
 */
package app.playlists

import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.NoOpNavigator
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The playlists graph answers the literal ids the code navigates with (drawer, end dialog, tag, detail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistsNavigationTest {

    /**
     * Defaults to the playlists graph; the test also passes the main graph.
     */
    private fun graph(id: Int = R.navigation.playlists_navigation): NavGraph {
        val context = RuntimeEnvironment.getApplication()
        // NavGraphNavigator is needed to inflate the graph elements themselves. No-op navigators
        // stand in for fragment and dialog nodes, so inflation needs no real host.
        val provider = NavigatorProvider().apply {
            addNavigator(androidx.navigation.NavGraphNavigator(this))
            addNavigator(NoOpNavigator())
            addNavigator("fragment", NoOpNavigator())
            addNavigator("dialog", NoOpNavigator())
        }
        return NavInflater(context, provider).inflate(id)
    }

    @Test
    fun literalIdsReachThePlaylistsDestinations() {
        val graph = graph()
        // The graph's own id and its start destination must match.
        assertEquals(0x7f0a0444, graph.id)
        assertEquals(R.id.playlistsNavigatorFragment, graph.startDestinationId)
        assertEquals(R.id.playlistDetailFragment, 0x7f0a043e)
        // Each action looked up by its literal id must lead to the destination named; the !! fails
        // the test if the action is missing.
        assertEquals(R.id.playlistEndDialog, graph.getAction(0x7f0a0065)!!.destinationId)
        assertEquals(R.id.fullScreenPlaylistsFragment, graph.getAction(0x7f0a0092)!!.destinationId)
        assertEquals(R.id.playlistDetailFragment, graph.getAction(0x7f0a0064)!!.destinationId)
        // In the main graph, the action on veltetixFragment must also lead to the playlist detail.
        assertEquals(R.id.playlistDetailFragment, graph(R.navigation.nav_main_graph).findNode(R.id.veltetixFragment)!!.getAction(0x7f0a0054)!!.destinationId)
        // The detail's playlistId argument defaults to -1, which is the value used when it is
        // opened by slug without an id.
        assertEquals(-1L, graph(R.navigation.nav_main_graph).findNode(0x7f0a043e)!!.arguments["playlistId"]!!.defaultValue)
    }
}
