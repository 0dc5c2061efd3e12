package app.player

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.billing2.DrariViaSignal
import app.model.state.Callback2
import app.settings.ui.ExternalMediaPreferencesActions
import app.bootstrap.AuthContext
import app.bootstrap.DrariViaActivator
import app.widget.BaseWidgetProvider.Companion.createControlPendingIntent
import app.widget.PlaybackControl
import com.obrezo.app.R
import com.obrezo.app.TrackPlayerService
import kotlinx.coroutines.runBlocking
import launcher.await
import launcher.openDrawerEntry
import navigation.Destination
import java.time.Duration
import java.util.Collections
import player.ChannelPlayerContextInfo
import player.TrackPlayerStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** P4/P5 from MainActivity: a channel tapped in the grid starts the playback service (media session, foreground
 * media notification and its channel); the headset, the notification's actions and the widget's play button (its
 * PendingIntent, through WidgetControlReceiver) play, pause and stop; the session's next follows the music hardware setting. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutedController::class, RoutedTransportControls::class])
class PlaybackControlsFromStartTest : PlayerFromStart() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var service: TrackPlayerService

    /** Taps a channel and starts the service with the intent the app started it with. */
    private fun startService() {
        tapChannel("Deep House")
        val intent = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == TrackPlayerService::class.java.name }
        service = Robolectric.buildService(TrackPlayerService::class.java, intent).create().startCommand(0, 1).get()
        RoutedController.routeTo(service)
        flows.observableTrackStatus.addListener(Callback2 { (it as TrackPlayerStatus?)?.let { heard += it.isTryingToPlay } })
    }

    /** Whether the app's player reported it tries to play, at each change since the last command (under Robolectric the
     * radio's queue can play out at once: the player then stops again, or waits for the next tracks, right after a play). */
    private val heard = Collections.synchronizedList(mutableListOf<Boolean>())

    /** Hands the service what was started for it since (by the media button receiver, the widget's receiver, a notification action), then waits for [playing]. */
    private fun expect(playing: Boolean) {
        heard.clear()
        shadowOf(Looper.getMainLooper()).idle() // broadcasts are delivered
        generateSequence { shadowOf(app).nextStartedService }.forEach { service.onStartCommand(it, 0, 2) }
        idleUntil { playing in heard }
        assertTrue(playing in heard)
        if (!playing) assertFalse(player.playWhenReady)
    }

    private fun headset(key: Int) = app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.packageName).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, key)))

    /** Sends the PendingIntent the widget's button for [control] holds (app/widget/PlayerWidgetProvider). */
    private fun widget(control: PlaybackControl) = control.createControlPendingIntent(app).send()

    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun shown() = shadowOf(notifications).getNotification(TrackPlayerService.NOTIFICATION_ID) ?: shadowOf(service).lastForegroundNotification
    private fun shownTitle() = shown().extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /** Sends the action titled [title] of the media notification the service shows now. */
    private fun notificationAction(title: Int) {
        idleUntil { shown().actions.any { it.title == app.getString(title) } }
        shown().actions.first { it.title == app.getString(title) }.actionIntent.send()
    }

    /** The titles of the items the service's browse tree offers an external controller at its root. */
    private fun browsed(): List<String?> {
        var items: List<android.support.v4.media.MediaBrowserCompat.MediaItem>? = null
        service.onLoadChildren(service.onGetRoot(app.packageName, 0, null).rootId, androidx.media.browseResult { items = it })
        return items!!.map { it.description.title?.toString() }
    }

    @Test
    fun forAPremiumListenerTheServiceShowsWhatPlaysAndEachControlPlaysPausesAndStops() {
        start(signedIn = true) { // the listener's free premium pass, activated
            val users = component.userContextManager()
            runBlocking { DrariViaActivator(component.drariViaManagerProvider.get().drariViaRepository, component.deviceIdProvider.get(), users).activateDrariVia(users.userContext as AuthContext) }
        }
        startService()
        val session = service.mediaSession.controller
        idleUntil { session.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        idleUntil { shownTitle() == flows.getTrackWithContext()?.displayTitle }
        assertEquals(flows.getTrackWithContext()!!.displayTitle, shownTitle())
        assertEquals("playback", shown().channelId)
        assertNotNull(notifications.getNotificationChannel("playback"))
        assertEquals(listOf(shownTitle()), browsed())

        headset(KeyEvent.KEYCODE_MEDIA_PAUSE); expect(false)
        widget(PlaybackControl.PLAY); expect(true) // the widget's pause: PlayerWidgetTest
        notificationAction(R.string.notification_pause); expect(false)
        notificationAction(R.string.notification_play); expect(true)
        headset(KeyEvent.KEYCODE_MEDIA_STOP); expect(false)
        headset(KeyEvent.KEYCODE_MEDIA_PLAY); expect(true)
        // The close action stops playback and the service, and takes its notification away.
        notificationAction(R.string.notification_close); expect(false)
        assertTrue(shadowOf(service).isStoppedBySelf)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the notification's update delay
        assertTrue(shadowOf(service).isForegroundStopped)
        assertNull(shadowOf(notifications).getNotification(TrackPlayerService.NOTIFICATION_ID))
    }

    /** Taps the option titled [title] on the Compose screen shown (the music hardware settings' modes). */
    private fun tapOption(title: String) = await("the option $title") {
        composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
            ?.config?.getOrNull(SemanticsActions.OnClick)?.action
    }.invoke()

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theSessionsNextSkipsTheTrackWithinTheLimitInStandardModeAndPlaysTheNextChannelInLegacyMode() {
        start(signedIn = true)
        startService()
        val next = service.mediaSession.controller.transportControls
        val skips = component.trackSkippingManagerProvider.get()
        val beeps = Collections.synchronizedList(mutableListOf<ShadowMediaPlayer>())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, beep -> beeps += beep }
        openDrawerEntry(activity, Destination.SETTINGS)
        activity.findViewById<View>(R.id.external_media_row).performClick()

        // Standard: each next skips the playing track, counted by the server (a listener has 6 an hour); then a beep.
        tapOption("Standard")
        val first = flows.getTrackWithContext()!!
        for (left in 5 downTo 0) {
            next.skipToNext()
            await("$left skips left") { (skips.skipRuleset.value?.skipsRemaining == left).takeIf { it } }
            // The first skip moves the player off its track (the channel cycles through three, and under
            // Robolectric a routine can play out at once, so later skips are told by the server's count).
            if (left == 5) await("the track after the skip") { flows.getTrackWithContext()?.trackId?.takeIf { it != first.trackId } }
        }
        next.skipToNext()
        await("the refused skip's beep") { beeps.firstOrNull { it.sourceResId == R.raw.beep } }
        assertEquals(0, skips.skipRuleset.value?.skipsRemaining)

        // Legacy: next plays the next channel, which the player bar shows.
        tapOption("Legacy")
        await("Legacy stored") { runBlocking { component.localStorageDataSourceProvider.get().getBoolean(ExternalMediaPreferencesActions.KEY, false) }.takeIf { it } }
        next.skipToNext(); expect(true)
        await("the next channel in the bar") { activity.findViewById<TextView>(R.id.title_view).text.takeIf { it == "Trance" } }
        assertEquals(2L, (component.playerContextHolderProvider.get().getPlayerContext() as ChannelPlayerContextInfo).channel.id)
    }

    @Test
    fun withoutPremiumTheSessionGivesNoMediaInfo() {
        start(signedIn = true) // the free pass not yet activated
        startService()
        val session = service.mediaSession.controller
        idleUntil { session.playbackState != null }
        assertTrue(component.userContextManager().userContext.let { it is AuthContext && it.premiumAccess !is DrariViaSignal })
        assertTrue(player.isPlaying)
        assertNull(shownTitle())
        assertEquals(emptyList<String?>(), browsed())
        assertEquals(PlaybackStateCompat.STATE_NONE, session.playbackState.state)
        assertEquals(0L, session.playbackState.actions)
    }
}
