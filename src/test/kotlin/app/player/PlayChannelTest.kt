package app.player

import android.os.Looper
import app.auth.StubBackend
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import player.ChannelPlayerContextInfo
import java.util.concurrent.TimeUnit

/** P2: a channel tap's use case tunes in (routines/channel/{id}) and the track player plays the routine's first track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlayChannelTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    @Test
    fun playingAChannelLoadsItsRoutineAndPlays() {
        val component = server.startApp()
        @Suppress("OPT_IN_USAGE")
        val play = GlobalScope.async(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
        val flows = component.playerStateFlowsProvider.get()
        val main = shadowOf(Looper.getMainLooper())
        var tries = 0
        while (tries++ < 200 && !(play.isCompleted && flows.getTrackStatus()?.isBuffering == false)) {
            main.idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(25)
        }
        assertEquals(Success(Unit), runBlocking { play.await() })
        assertEquals(2L, (component.playerContextHolderProvider.get().getPlayerContext() as ChannelPlayerContextInfo).channel.id)
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)
        assertTrue(component.trackPlayerProvider.get().player.isPlaying)
        assertTrue(flows.getTrackWithContext() != null)
    }
}
