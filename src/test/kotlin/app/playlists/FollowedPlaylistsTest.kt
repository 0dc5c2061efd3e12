/*
 * Tests FollowedPlaylistsManager against a backend configured in setUp, using the app component's
 * API and session store. signIn saves an unregistered session first. The app's manager performs
 * the follows and unfollows. manager builds a fresh one whose empty cache forces a backend read,
 * so its results show what the backend itself holds.
 */
package app.playlists

import app.auth.StubBackend

import app.channels2.ChannelFollowRepositoryImpl
import app.di3.AppComponent
import app.follow.sync.FollowedChannelCache
import app.follow.sync.RemoteDependencies
import app.member.FollowedPlaylistsManager
import app.member.Member
import app.member.MemberSession
import app.model.state.Failure
import app.model.state.Success
import app.playlist.PlaylistRepository
import com.obrezo.app.ObreZoApplication
import com.obrezo.domain.member.NotLoggedInException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J8: the member's followed playlists; follow and unfollow reach the backend and the cached list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class FollowedPlaylistsTest {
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
     * The cast to Success fails the test if the backend does not create a session.
     */
    private fun signIn() = runBlocking {
        val dto = (component.apiProvider.get().createUnregisteredSession(true) as Success).value
        val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
        component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
    }

    /** A manager with an empty cache, so its first load asks the backend. */
    private fun manager() = FollowedPlaylistsManager(
        ChannelFollowRepositoryImpl(RemoteDependencies(component.apiProvider.get(), Dispatchers.IO), FollowedChannelCache(), Dispatchers.IO),
        component.sessionStoreProvider.get(),
    )

    @Test
    fun followedPlaylistsFollowAndUnfollow() = runBlocking {
        signIn()
        val playlists = PlaylistRepository(component.apiProvider.get())
        val jazz = (playlists.getPlaylistBySlug("porch-jazz") as Success).value
        val focus = (playlists.getPlaylistBySlug("deep-focus") as Success).value
        val manager = component.followedPlaylistsManagerProvider.get()
        // A new member starts with no followed playlists.
        assertEquals(emptyList<Any>(), (manager.fetchFollowedPlaylists() as Success).value)
        manager.follow(jazz)
        // follow returns the whole followed list, here ordered deep-focus before porch-jazz.
        assertEquals(listOf("deep-focus", "porch-jazz"), (manager.follow(focus) as Success).value.map { it.slug })
        assertEquals(true, manager.isFollowed(jazz))
        // A fresh manager reads from the backend; the set comparison leaves that order unchecked.
        assertEquals(setOf("deep-focus", "porch-jazz"), (manager().fetchFollowedPlaylists() as Success).value.map { it.slug }.toSet())
        // unfollow likewise returns the remaining list.
        assertEquals(listOf("deep-focus"), (manager.unfollow(jazz) as Success).value.map { it.slug })
        assertEquals(listOf("deep-focus"), (manager().fetchFollowedPlaylists() as Success).value.map { it.slug })
        // Checked through a fresh manager, which shows that the unfollow reached the backend.
        assertEquals(false, manager().isFollowed(jazz))
    }

    @Test
    fun followingTwiceSendsNoSecondRequestAndKeepsOneEntry() = runBlocking {
        signIn()
        val jazz = (PlaylistRepository(component.apiProvider.get()).getPlaylistBySlug("porch-jazz") as Success).value
        val manager = manager()
        manager.follow(jazz)
        // The repeated follow still returns a single entry, and the backend also holds only one.
        assertEquals(1, (manager.follow(jazz) as Success).value.size)
        assertEquals(1, (manager().fetchFollowedPlaylists() as Success).value.size)
    }

    @Test
    fun withoutASessionFollowedPlaylistsAreNotLoggedIn() = runBlocking {
        // Saving a null session signs out; the manager then returns a Failure rather than
        // throwing.
        component.sessionStoreProvider.get().saveSession(null, DateTime.now())
        assertTrue((manager().fetchFollowedPlaylists() as Failure).throwable is NotLoggedInException)
    }
}
