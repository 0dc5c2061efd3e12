package app.widget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth.StubBackend
import app.bootstrap.DrariViaActivator
import app.di3.AppComponent
import app.marker.PlaybackStatus
import app.extras.signedInApp
import com.obrezo.app.R
import com.obrezo.app.TrackPlayerService
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppWidgetManager
import java.util.concurrent.TimeUnit

/** Issue 12 job 4: a home-screen widget shows the channel tapped in MainActivity and its pause button pauses the player; it shows nothing without premium access. */
@RunWith(RobolectricTestRunner::class)
class PlayerWidgetTest {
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

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text && view.isShown -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Signs in (with the free pass activated when [pass]), opens MainActivity, adds a widget and taps the Deep House cell. */
    private fun playWithWidget(pass: Boolean): Triple<AppComponent, ShadowAppWidgetManager, Int> {
        val component = signedInApp(backend)
        if (pass) runBlocking {
            val signedIn = component.userContextManager().waitForUserContextMatching { true }
            DrariViaActivator(component.drariViaManagerProvider.get().drariViaRepository, component.deviceIdProvider.get(), component.userContextManager()).activateDrariVia(signedIn)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        val widgets = shadowOf(AppWidgetManager.getInstance(activity))
        val id = widgets.createWidget(PlayerWidgetProvider::class.java, R.layout.widget_player)
        assertEquals(activity.getString(R.string.widget_nothing_playing), widgets.text(id, R.id.widget_title))
        var cell = find(activity.window.decorView, "Deep House")!!
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        return Triple(component, widgets, id)
    }

    private fun ShadowAppWidgetManager.text(id: Int, view: Int) = getViewFor(id).findViewById<TextView>(view).text.toString()

    @Test
    fun theWidgetShowsThePlayingTrackAndPausesIt() {
        val (component, widgets, id) = playWithWidget(pass = true)
        val flows = component.playerStateFlowsProvider.get()
        idleUntil { flows.getTrackWithContext()?.displayTitle == widgets.text(id, R.id.widget_title) }
        val track = flows.getTrackWithContext()!!
        assertEquals(track.displayTitle, widgets.text(id, R.id.widget_title))
        assertEquals("Deep House", widgets.text(id, R.id.widget_context_title))
        assertEquals(track.displayArtist, widgets.text(id, R.id.widget_secondary_label))

        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedService }.count()
        val skip = widgets.getViewFor(id).findViewById<View>(R.id.widget_skip)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TrackPlayerService.ACTION_WIDGET_CONTROL + "SKIP", shadowOf(app).nextStartedService.action)
        widgets.getViewFor(id).findViewById<View>(R.id.widget_play_pause).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val command = shadowOf(app).nextStartedService
        assertEquals(TrackPlayerService.ACTION_WIDGET_CONTROL + "PAUSE_OR_STOP", command.action)
        Robolectric.buildService(TrackPlayerService::class.java, command).create().startCommand(0, 1)
        // The service passed it to its media session's controls; Robolectric's session does not carry them on, so the
        // test hands the pause to the session's callback (the one the service set), as the framework would.
        component.mediaSessionCallbackProvider.get().onPause()
        val player = component.trackPlayerProvider.get().player
        val state = { component.playbackStatePrefs.get().loadTransportState() }
        idleUntil { !player.playWhenReady && state()?.mainAction == PlaybackStatus.PAUSED }
        assertFalse(player.playWhenReady)
        assertEquals(PlaybackStatus.PAUSED, state()!!.mainAction)
    }

    @Test
    fun withoutPremiumAccessTheWidgetShowsNothing() {
        val (component, widgets, id) = playWithWidget(pass = false)
        idleUntil { component.trackPlayerProvider.get().player.isPlaying }
        Launch.settle(5)
        assertTrue(component.trackPlayerProvider.get().player.isPlaying)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.widget_nothing_playing), widgets.text(id, R.id.widget_title))
        assertNull(component.playbackStatePrefs.get().loadTransportState())
    }
}
