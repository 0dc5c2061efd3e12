/*
 * Signs in on the stub backend, reverses the member's followed channels and saves them through the
 * followed-channels manager. It then reads the favourites straight from the API to confirm the
 * saved order. Stopping the backend partway through makes the next save fail, and the manager's
 * followedItems must still hold the reversed list.
 */
package app.channels

import app.auth.StubBackend
import app.model.state.Failure
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Favourite channels: a new order is posted back whole; a failed save keeps the order the member had. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class FavouriteChannelsTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() { backend = StubBackend() }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aReorderIsSavedOnTheServerAndAFailedOneChangesNothing() = runBlocking {
        val component = backend.startApp()
        signInWithChannels(component)
        val manager = component.followedChannelsManagerProvider.get()
        val member = manager.currentMember()!!.id
        val followed = (manager.loadFollowedChannels() as Success).value
        // Reversing changes the order only when there are at least two channels.
        assertTrue(followed.size > 1)
        val reordered = followed.reversed()
        assertTrue(manager.updateFollowedChannels(member, reordered) is Success)
        val saved = (component.apiProvider.get().getFavoriteChannels(member) as Success).data
        // The server's rows are sorted by position first, so the check does not depend on the
        // order the API returns them in.
        assertEquals(reordered.map { it.id }, saved.sortedBy { it.position }.map { it.channelId })
        backend.stop()
        // With the backend stopped, the save returns Failure.
        assertTrue(manager.updateFollowedChannels(member, followed) is Failure)
        // The failed save leaves followedItems at the order from the last successful save.
        assertEquals(reordered, manager.followedItems.value)
    }
}
