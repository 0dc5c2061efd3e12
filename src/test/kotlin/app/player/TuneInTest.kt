package app.player

import android.os.Looper
import app.auth.StubBackend
import app.main2.RequestChannelTuneIn
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.ChannelPlayerContextInfo
import player.PlaylistPlayerContextInfo
import player.PlaylistTuneInRequest
import java.util.concurrent.TimeUnit

/** P3: tune-in requests from MainActivity (a channel by its key, a playlist by its slug) play and expand the player. */
@RunWith(RobolectricTestRunner::class)
class TuneInTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    private fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (tries++ < 200 && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(25)
        }
    }

    @Test
    fun aChannelKeyAndAPlaylistSlugTuneIn() {
        val component = backend.startApp()
        kotlinx.coroutines.runBlocking { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        val holder = component.playerContextHolderProvider.get()
        val flows = component.playerStateFlowsProvider.get()
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.slidingPanel)

        RequestChannelTuneIn(activity.viewModel, "trance").run()
        idleUntil { (holder.getPlayerContext() as? ChannelPlayerContextInfo)?.channel?.id == 2L && flows.getTrackStatus()?.isTryingToPlay == true && panel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED }
        assertEquals(2L, (holder.getPlayerContext() as ChannelPlayerContextInfo).channel.id)
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.panelState)

        panel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        component.playerConfigProvider.get().callback!!(PlaylistTuneInRequest("deep-focus"))
        idleUntil { holder.getPlayerContext() is PlaylistPlayerContextInfo && flows.getTrackWithContext()?.playerContext == player.PlayerKind.Playlist && panel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED }
        assertEquals(1L, (holder.getPlayerContext() as PlaylistPlayerContextInfo).playlist.id)
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.panelState)
    }
}
