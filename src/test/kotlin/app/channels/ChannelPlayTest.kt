/*
 * Plays a channel through two UI paths on a StubBackend-started app, then reads back what the
 * player holds. playing() waits until the track player reports that it is playing, then takes the
 * channel name from the player context holder, or null if that context is not a
 * ChannelPlayerContextInfo. The backend is stopped after each test.
 */
package app.channels

import android.os.Bundle
import android.view.View
import app.auth.StubBackend
import app.di3.AppComponent
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.channelBrowsing.ChannelCellContextMenu
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import player.ChannelPlayerContextInfo

/** Tapping a channel plays it: a grid cell in MainActivity, and the play row of the channel's sheet. */
@RunWith(RobolectricTestRunner::class)
class ChannelPlayTest {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own backend.
     */
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    private fun playing(component: AppComponent): String? {
        // settle gives up after 30 seconds without failing, so a player that never starts shows up
        // in the assertion that follows.
        settle { component.trackPlayerProvider.get().player.isPlaying }
        return (component.playerContextHolderProvider.get().getPlayerContext() as? ChannelPlayerContextInfo)?.channel?.name
    }

    @Test
    fun aTappedGridCellPlaysItsChannel() {
        val component = backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        var cell = find(activity.window.decorView, "Deep House")!!
        // The matched text view may not be clickable itself, so the loop climbs its parents until
        // one has a click listener.
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        assertEquals("Deep House", playing(component))
    }

    @Test
    fun theSheetsPlayRowPlaysTheChannel() {
        val component = backend.startApp()
        signInWithChannels(component)
        // On this backend, channel id 3 is the channel the test expects to be named "Smooth Jazz".
        val sheet = showInNavHost(ChannelCellContextMenu(), Bundle().apply { putLong("channelId", 3) })
        // The play row is clicked only once it is visible.
        settle { sheet.binding.playChannelContainer.visibility == View.VISIBLE }
        sheet.binding.playChannelContainer.performClick()
        assertEquals("Smooth Jazz", playing(component))
        // The sheet's play path must also leave the player set to start as soon as it is ready.
        assertTrue(component.trackPlayerProvider.get().player.playWhenReady)
    }
}
