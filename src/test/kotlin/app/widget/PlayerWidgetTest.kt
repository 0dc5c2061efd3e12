package app.widget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bootstrap.AuthContext
import app.bootstrap.DrariViaActivator
import app.settings.ui.ExternalMediaPreferencesActions
import app.marker.PlaybackStatus
import app.player.PlayerFromStart
import app.player.idleUntil
import app.player.RoutedController
import app.player.RoutedTransportControls
import com.obrezo.app.R
import com.obrezo.app.TrackPlayerService
import kotlinx.coroutines.runBlocking
import launcher.Launch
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAppWidgetManager

/** A home-screen widget shows the channel tapped in MainActivity and follows its pause and skip
 * buttons; it shows nothing without premium access. (Each control's chain to the player: PlaybackControlsFromStartTest.) */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutedController::class, RoutedTransportControls::class])
class PlayerWidgetTest : PlayerFromStart() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs in (with the free pass activated when [pass]), opens MainActivity, adds a widget and taps the Deep House cell. */
    private fun playWithWidget(pass: Boolean): Pair<ShadowAppWidgetManager, Int> {
        start(signedIn = true) {
            val users = component.userContextManager()
            if (pass) runBlocking { DrariViaActivator(component.drariViaManagerProvider.get().drariViaRepository, component.deviceIdProvider.get(), users).activateDrariVia(users.userContext as AuthContext) }
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(activity))
        val id = widgets.createWidget(PlayerWidgetProvider::class.java, R.layout.widget_player)
        assertEquals(app.getString(R.string.widget_nothing_playing), widgets.text(id, R.id.widget_title))
        tapChannel("Deep House")
        return widgets to id
    }

    private fun ShadowAppWidgetManager.text(id: Int, view: Int) = getViewFor(id).findViewById<TextView>(view).text.toString()

    @Test
    fun theWidgetShowsThePlayingTrackAndFollowsItsPauseButton() {
        val (widgets, id) = playWithWidget(pass = true)
        idleUntil { flows.getTrackWithContext()?.displayTitle == widgets.text(id, R.id.widget_title) }
        val track = flows.getTrackWithContext()!!
        assertEquals(track.displayTitle, widgets.text(id, R.id.widget_title))
        assertEquals("Deep House", widgets.text(id, R.id.widget_context_title))
        assertEquals(track.displayArtist, widgets.text(id, R.id.widget_secondary_label))
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.widget_skip).visibility)

        // The pause button's PendingIntent goes through WidgetControlReceiver to the service (created here on it) and its media session.
        generateSequence { shadowOf(app).nextStartedService }.count()
        widgets.getViewFor(id).findViewById<View>(R.id.widget_play_pause).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val service = Robolectric.buildService(TrackPlayerService::class.java, shadowOf(app).nextStartedService).create()
        RoutedController.routeTo(service.get())
        service.startCommand(0, 1)
        val icon = { shadowOf(widgets.getViewFor(id).findViewById<ImageView>(R.id.widget_play_pause).drawable).createdFromResId }
        idleUntil { icon() == R.drawable.ic_notification_play }
        assertEquals(R.drawable.ic_notification_play, icon())
        assertEquals(PlaybackStatus.PAUSED, component.playbackStatePrefs.get().loadTransportState()!!.mainAction)
        assertFalse(player.playWhenReady)

        // Its skip button plays the next channel of the list with Legacy chosen in the music hardware settings (last
        // here: under Robolectric the new channel's queue can play out at once, which leaves the player in no state for a further command).
        runBlocking { component.localStorageDataSourceProvider.get().putBoolean(ExternalMediaPreferencesActions.KEY, true) }
        widgets.getViewFor(id).findViewById<View>(R.id.widget_skip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        service.get().onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        idleUntil { widgets.text(id, R.id.widget_context_title) == "Trance" }
        assertEquals("Trance", widgets.text(id, R.id.widget_context_title))
    }

    @Test
    fun withoutPremiumAccessTheWidgetShowsNothing() {
        val (widgets, id) = playWithWidget(pass = false)
        Launch.settle(5)
        assertTrue(player.isPlaying)
        assertEquals(app.getString(R.string.widget_nothing_playing), widgets.text(id, R.id.widget_title))
        assertNull(component.playbackStatePrefs.get().loadTransportState())
    }
}
