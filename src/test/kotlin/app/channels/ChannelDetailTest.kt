/*
 * Opens MainActivity with a link whose path is a channel key, against the stub server, and follows
 * it to the channel detail screen. After the launch settles and the privacy dialog is passed, the
 * test takes ChannelDetailViewModel from the nav host's primary fragment and waits for its current
 * track. It checks the loaded state, then calls play and waits until the player context holder
 * reports a ChannelPlayerContextInfo for the same channel.
 */
package app.channels

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.channel.ChannelDetailState
import app.channel.ChannelDetailViewModel
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.channelDetails.ChannelDetailFragment
import launcher.Launch
import launcher.continuePastPrivacyDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J6: the `/<channelKey>` link opens the channel's detail in MainActivity, with what plays now; its play hands the channel to the player. */
@RunWith(RobolectricTestRunner::class)
class ChannelDetailTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theChannelKeyLinkOpensTheDetailAndItsPlayPlays() {
        // hostApp rather than startApp, because MainActivity's own start loads the user context.
        val component = backend.hostApp()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(Uri.parse("https://www.streaming-service.example/smoothjazz"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Launch.settle()
        continuePastPrivacyDialog(activity)
        // The link lands on channelHomeFragment, and the cast below needs its fragment to be a
        // ChannelDetailFragment.
        assertEquals(R.id.channelHomeFragment, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.fragments.first { it is androidx.navigation.fragment.NavHostFragment }
        // Taking the view model through the primary navigation fragment returns the same instance
        // the screen uses.
        val vm = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment as ChannelDetailFragment)[ChannelDetailViewModel::class.java]
        // Waits until the now-playing track for the channel has arrived from the server.
        settle { vm.channelTrack.value != null }
        val state = vm.state.value as ChannelDetailState
        assertEquals("Smooth Jazz", state.channel.name)
        // Nothing is playing before play is called.
        assertEquals(false, state.isPlaying)
        assertEquals(3L, vm.channelTrack.value!!.channelId)
        vm.play()
        // Read again on each call, because the holder's context only changes once play reaches the
        // player. as? gives null for any other context type.
        val context = { component.playerContextHolderProvider.get().getPlayerContext() as? player.ChannelPlayerContextInfo }
        settle { context() != null }
        // The play reached the player: channel 3 is its context.
        assertEquals(3L, context()!!.channel.id)
    }
}
