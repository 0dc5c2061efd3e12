/*
 * Drives playback through the app's use cases against the StubBackend, with the main looper
 * paused. Each test starts the app, may sign in, and starts playback from a background coroutine
 * while the test thread turns the looper. One test plays a channel and reads back what was stored
 * in player_context_info.db. Others play a playlist or a show's episode, or are refused because
 * the premium access is set to an expired pass. The last one pauses playback and checks that Start
 * and End performance events are queued and then submitted.
 */
package app.player

import app.auth.StubBackend
import app.di3.AppComponent
import app.model.state.Failure
import app.model.state.Success
import app.billing2.ExpiredPass
import app.billing2.NotAllowed
import app.bootstrap.Registered
import app.bootstrap.initialize
import org.junit.Assert.assertNull
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import player.ChannelPlayerContextInfo
import shows.toEpisode
import shows.toShow

/** P2/P3 from the use cases: a channel's routine and what is remembered of it, a playlist, a show's episode, the expired-pass refusal, listening reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlayChannelTest {
    /**
     * Each test gets its own backend, and tearDown stops it after every test, whether the test
     * passed or failed.
     */
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()


    /**
     * Returns what the use case returns; the tests compare it with Success(Unit) or cast it to
     * Failure.
     */
    private fun playChannel(component: AppComponent, id: Long): Any? = play(component) { component.playChannelUseCaseProvider.get().playChannel(id) }

    private fun play(component: AppComponent, block: suspend () -> Any?): Any? {
        @Suppress("OPT_IN_USAGE")
        val play = GlobalScope.async(Dispatchers.IO) { block() }
        val flows = component.playerStateFlowsProvider.get()
        // The wait ends only when the block has finished and a status exists that is not
        // buffering. A null status keeps it waiting.
        idleUntil { play.isCompleted && flows.getTrackStatus()?.isBuffering == false }
        // The deferred is already complete, so await returns at once. It rethrows whatever the
        // block threw.
        return runBlocking { play.await() }
    }

    @Test
    fun playingAChannelLoadsItsRoutineAndPlays() {
        val component = server.startApp()
        assertEquals(Success(Unit), playChannel(component, 2))
        val flows = component.playerStateFlowsProvider.get()
        assertEquals(2L, (component.playerContextHolderProvider.get().getPlayerContext() as ChannelPlayerContextInfo).channel.id)
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)
        assertTrue(component.trackPlayerProvider.get().player.isPlaying)
        assertTrue(flows.getTrackWithContext() != null)
        // What plays is remembered in player_context_info.db for the next start.
        val dao = component.playerContextInfoDatabaseProvider.get().getPlayerContextInfoDao()
        // The stored row is read on IO through Room's performBlocking, using a PlayerContextReader
        // for channel id 2.
        val stored = runBlocking(Dispatchers.IO) { androidx.room.util.performBlocking(dao.database, true, false) { app.playercontext.PlayerContextReader(dao, 2)(it) } }
        assertEquals(2L, (stored as app.playercontext.ChannelPlayerContextEntity).channelDto.id)
    }

    private fun signIn(component: AppComponent) = runBlocking {
        component.memberSessionRepositoryProvider.get().signIn("listener@example.test", "listen123")
        component.userContextManager().initialize()
    }

    @Test
    fun aPlaylistPlaysItsRoutine() {
        val component = server.startApp()
        signIn(component)
        // The cast fails the test if no playlist with this slug is found.
        val playlist = (runBlocking { app.playlist.PlaylistRepository(component.apiProvider.get()).getPlaylistBySlug("porch-jazz") } as Success).value
        assertEquals(Success(Unit), play(component) { component.playWithContextUseCaseProvider.get().launchPlayback(player.PlaylistPlayerContextInfo(playlist), true) })
        assertTrue(component.trackPlayerProvider.get().player.isPlaying)
        assertEquals(player.PlayerKind.Playlist, component.playerStateFlowsProvider.get().getTrackWithContext()!!.playerContext)
    }

    @Test
    fun anExpiredPassLocksPlayback() {
        val component = server.startApp()
        signIn(component)
        // The signed-in context is worked out first (a fresh pass); then the pass is taken as expired.
        val session = runBlocking { component.userContextManager().waitForUserContextMatching { true } }.memberSession
        // The member session is kept, but the access is replaced with NotAllowed holding an
        // ExpiredPass, so the next play request sees an expired pass.
        component.userContextManager().updateUserContext(Registered(session, NotAllowed(ExpiredPass(7, null, null), null)))
        // The cast fails the test if playback is not refused.
        val result = playChannel(component, 2) as Failure
        assertEquals("Content is locked", result.throwable.message)
        assertNull(component.playerContextHolderProvider.get().getPlayerContext())
        assertFalse(component.trackPlayerProvider.get().player.playWhenReady)
    }

    @Test
    fun listeningIsReportedAsPerformanceEvents() {
        val component = server.startApp()
        signIn(component)
        runBlocking { component.userContextManager().waitForUserContextMatching { true } }
        playChannel(component, 2)
        // The callback is given a MainScope, so the work onPause starts runs on the main looper
        // that idleUntil turns.
        component.mediaSessionCallbackProvider.get().apply { coroutineScope = kotlinx.coroutines.MainScope() }.onPause()
        idleUntil { !component.trackPlayerProvider.get().player.playWhenReady }
        val store = component.performanceEventsStoreProvider.get()
        // A lambda, so each call reloads up to 300 pending events from the store instead of
        // reusing one result.
        val pending = { runBlocking(Dispatchers.IO) { store.loadPendingEvents(300) } }
        idleUntil { pending().size >= 2 }
        val actions = pending().map { it.action.name }
        // Only the first two distinct actions are checked, in order; for example Start, Start, End
        // gives Start, End and passes.
        assertEquals(listOf("Start", "End"), actions.distinct().take(2))
        // Events younger than two seconds wait for the next pass.
        Thread.sleep(2100)
        runBlocking(Dispatchers.IO) { component.performanceReportingManagerProvider.get().submitPendingEvents() }
        // Once submitted, no events are left pending.
        assertEquals(0, pending().size)
    }

    @Test
    fun aShowEpisodePlaysItsTracks() {
        val component = server.startApp()
        signIn(component)
        val dto = (runBlocking { component.apiProvider.get().getEpisode("porch-session", "porch-session-001") } as Success).value
        // The !! fails the test if the fetched episode has no show.
        val context = player.ShowPlayerContextInfo(dto.show!!.toShow(), dto.toEpisode())
        assertEquals(Success(Unit), play(component) { component.playWithContextUseCaseProvider.get().launchPlayback(context, true) })
        assertTrue(component.trackPlayerProvider.get().player.isPlaying)
        assertEquals(context.episode.tracks.first().trackId, component.playerStateFlowsProvider.get().getTrackWithContext()!!.trackId)
    }
}
