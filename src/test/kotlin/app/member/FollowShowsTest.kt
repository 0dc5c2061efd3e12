package app.member

import app.auth.AuthUseCase
import app.auth.StubBackend
import app.model.state.Success
import app.ordering.ItemOrdering
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shows.ShowRepositoryDataSource

/** J15: follow and unfollow a show through the app's followed-shows sync, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class FollowShowsTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    @Test
    fun followThenUnfollowAShow() = runBlocking {
        val component = server.startApp()
        AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123")
        val sync = component.followedShowsSyncProvider.get()
        val show = (ShowRepositoryDataSource(component.apiProvider.get()).loadShowBySlug("porch-session") as Success).value
        assertEquals(false, sync.isFollowing(show))

        sync.followShow(show).let { assertTrue("$it", it is Success) }
        // The newly followed show comes first, ahead of the one the member already follows.
        assertEquals(listOf(show.id, 1L), sync.followedShowsState.value!!.map { it.id })
        // A fresh sync (empty cache) reads the follow back from the server.
        val fresh = FollowedShowsSync(app.channels2.ChannelRepository(
            app.follow.sync.FollowedItemsSource(component.apiProvider.get(), kotlinx.coroutines.Dispatchers.IO),
            app.follow.sync.FollowedChannelCache(), kotlinx.coroutines.Dispatchers.IO), component.userContextManager())
        assertTrue("porch-session" in (fresh.fetchFollowedShows(ItemOrdering.FOLLOW_DATE) as Success).value.map { it.slug })

        sync.unfollowShow(show).let { assertTrue("$it", it is Success) }
        assertEquals(listOf(1L), sync.followedShowsState.value!!.map { it.id })
        // Another sort order is another cache entry: asked again, the server no longer lists it.
        fresh.fetchFollowedShows(ItemOrdering.NAME_ASC)
        assertEquals(listOf(1L), fresh.followedShowsState.value!!.map { it.id })
    }
}
