/*
 * Checks which tab PlaylistsNavigatorViewModel opens on. openingTab builds a view model by hand
 * with a follow use case and default features, runs handleSelection and returns the published
 * selection. The first two tests cover a member with and without follows, and named slugs such as
 * popular and styles. The last test gives the view model a pager adapter over a NavController
 * backed by no-op navigators, and checks where a playlist slug and a tag navigate.
 */
package app.playlists

import app.auth.StubBackend
import app.di3.AppComponent
import app.member.Member
import app.member.MemberSession
import app.model.state.Success
import app.network.AppFeatures
import app.playlist.followed.AccessLevel
import app.playlist.followed.GetFollowedPlaylistsUseCase
import app.playlist.followed.InitialTabSelected
import app.playlist.followed.PlaylistsNavigatorViewModel
import app.playlists2.PlaylistsPagerAdapter
import androidx.navigation.NavController
import androidx.navigation.NoOpNavigator
import androidx.viewpager2.widget.ViewPager2
import com.obrezo.app.R
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J7: which tab the playlists screen opens on (followed when the member follows playlists, else all). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistTabsTest {
    private lateinit var server: StubBackend
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        server = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        component = app.appComponent
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A new view model is built on each call, so the result depends only on the slug and the
     * follow state at that moment, not on earlier selections.
     */
    private fun openingTab(slug: String?): Any? {
        val viewModel = PlaylistsNavigatorViewModel()
        viewModel.getFollowedPlaylistsUseCase = GetFollowedPlaylistsUseCase(component.followedPlaylistsManagerProvider.get())
        viewModel.features = AppFeatures()
        // handleSelection runs to completion inside runBlocking, so the selection state is
        // published by the time it is read.
        runBlocking { viewModel.handleSelection(slug, false, null) }
        return viewModel.publicSelectionState.value
    }

    @Test
    fun aMemberWhoFollowsPlaylistsOpensOnFollowedAndSlugsPickTheirTab() {
        runBlocking {
            val dto = (component.apiProvider.get().createUnregisteredSession(true) as Success).value
            val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
            component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
            // The member exists but follows nothing yet, so the screen opens on ALL.
            assertEquals(InitialTabSelected(AccessLevel.ALL), openingTab(null))
            val jazz = (component.getPlaylistUseCase().getPlaylistDetailBySlug("porch-jazz") as Success).value
            // Following porch-jazz gives the member one followed playlist, which changes the
            // default tab below.
            component.followedPlaylistsManagerProvider.get().follow(jazz)
        }
        assertEquals(InitialTabSelected(AccessLevel.FOLLOWED), openingTab(null))
        // Named slugs pick their own tab even when the member follows playlists.
        assertEquals(InitialTabSelected(AccessLevel.ALL), openingTab("popular"))
        assertEquals(InitialTabSelected(AccessLevel.STYLES), openingTab("styles"))
    }

    @Test
    fun withoutAMemberTheScreenOpensOnAll() = assertEquals(InitialTabSelected(AccessLevel.ALL), openingTab(null))

    /** A slug naming no tab opens that playlist; a tag opens the playlists of the tag. */
    @Test
    fun aPlaylistSlugOpensItsDetailAndATagItsPlaylists() {
        // The no-op navigators for fragment, dialog and the default name let the main graph
        // inflate and navigate without real fragments. The start destination is set to
        // playlistsNavigation, so navigation starts from the playlists graph.
        fun opened(slug: String?, tag: String?): NavController {
            val context = RuntimeEnvironment.getApplication()
            val nav = NavController(context).apply {
                navigatorProvider.addNavigator("fragment", NoOpNavigator())
                navigatorProvider.addNavigator("dialog", NoOpNavigator())
                navigatorProvider.addNavigator(NoOpNavigator())
                setGraph(navInflater.inflate(R.navigation.nav_main_graph).apply { setStartDestination(R.id.playlistsNavigation) }, null)
            }
            val viewModel = PlaylistsNavigatorViewModel()
            // The pager adapter is given the NavController, so the navigation the view model asks
            // for shows up on nav's back stack.
            viewModel.navigation = PlaylistsPagerAdapter(nav, ViewPager2(context))
            runBlocking { viewModel.handleSelection(slug, false, tag) }
            return nav
        }
        // porch-jazz names no tab, so it opens the detail with the slug as its playlistSlug
        // argument.
        opened("porch-jazz", null).currentBackStackEntry!!.let {
            assertEquals(R.id.playlistDetailFragment, it.destination.id)
            assertEquals("porch-jazz", it.arguments!!.getString("playlistSlug"))
        }
        // A tag opens the full-screen playlists destination, with the tag passed as tagName.
        opened(null, "jazz").currentBackStackEntry!!.let {
            assertEquals(R.id.fullScreenPlaylistsFragment, it.destination.id)
            assertEquals("jazz", it.arguments!!.getString("tagName"))
        }
    }
}
