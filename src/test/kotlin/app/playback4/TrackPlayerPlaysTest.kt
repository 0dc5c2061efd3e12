/*
 * Checks that the track player plays a server track when it is queued by hand, without the
 * play-channel use case. The test fetches track 1 through the app's Retrofit TrackApi and makes it
 * a Radio track. It wraps the track's first audio asset as a progressive ExoPlayer source and adds
 * it to the player's queue, then starts playback on the player's own coroutine scope. The main
 * looper stays paused, so the test turns it by hand until the state flows report the track
 * playing.
 */
package app.playback4

import app.api2.TrackApi
import app.auth.StubBackend
import app.model.state.Success
import app.player.idleUntil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mapping.toTrack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import player.PlayerKind
import player.TrackWrapper

/** P2/P3: the player engine plays a track whose audio asset the server serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TrackPlayerPlaysTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aQueuedTrackFromTheServerReachesPlaying() {
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        val component = app.appComponent
        // The cast to Success throws if the call returns anything else, so a failed fetch fails
        // the test on this line.
        val dto = runBlocking { (component.retrofitProvider.get().create(TrackApi::class.java).getTrack(1) as Success).value }
        val track = dto.toTrack().withContext(PlayerKind.Radio, null)
        // The two !! and first() fail the test when the track has no content, no audio assets or
        // an empty asset list.
        val assetUrl = track.content!!.audioAssets!!.first().uri.toString()

        val trackPlayer = component.trackPlayerProvider.get()
        // The tag carries the track inside a TrackWrapper; the track the state flows report must
        // later equal this same track.
        val item = MediaItem.Builder().setUri(assetUrl).setTag(TrackWrapper(track, false)).build()
        trackPlayer.queueMediaSourceManager.mediaItems.addMediaSource(
            ProgressiveMediaSource.Factory(DefaultDataSource.Factory(app)).createMediaSource(item)
        )
        trackPlayer.launch { TrackPlayer.acquireFocusAndPlay(trackPlayer) }

        val flows = component.playerStateFlowsProvider.get()
        // Both conditions are needed: trying-to-play can be reported while the player still
        // buffers. A null status leaves the wait running until it ends.
        idleUntil { flows.getTrackStatus()?.isTryingToPlay == true && flows.getTrackStatus()?.isBuffering == false }
        val status = flows.getTrackStatus()!!
        assertTrue(status.isTryingToPlay)
        assertEquals(false, status.isBuffering)
        assertEquals(track, flows.getTrackWithContext())
        assertTrue(trackPlayer.player.isPlaying)
    }
}
