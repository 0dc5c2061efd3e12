/*
 * Player changes reach the service through two listeners on PlayerStateFlows, which hand each new
 * value to a coroutine body that is given this service and run in coroutineScope. Two pieces of
 * state are shared. isForeground decides whether the debounced notification is posted. metadata is
 * read by both the notification and the browse tree. onCreate builds the session, its token and
 * the notification channel before it adds the listeners, and onDestroy removes the listeners
 * before the session is released.
 */
package com.obrezo.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import app.logfile.TaggedLogger
import app.media.ForegroundStartCoroutine
import app.media.ForegroundStopCoroutine
import app.media.MediaSessionExtrasUpdater
import app.media.StatusListenerUpdateCoroutine
import app.media.TrackListenerUpdateCoroutine
import app.model.state.Callback2
import app.playback2.MediaNotificationBuilder
import app.cache2.TrackWithContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.Duration
import player.MediaInfoMonitor
import player.PlayerStateFlows
import player.TrackPlayerStatus

/**
 * The background playback service. It holds the media session that the headset, the media
 * notification, the widget and external controllers talk to; keeps playback in the foreground
 * with the media notification while the player tries to play; and serves the browse root to
 * external controllers. What it shows comes from [MediaInfoMonitor], which gives nothing to users
 * without premium access, so external surfaces stay empty for them.
 */
class TrackPlayerService : MediaBrowserServiceCompat() {

    @JvmField
    val logger = TaggedLogger("TrackPlayerService")

    /**
     * SupervisorJob keeps one failing body from cancelling the rest. The launched bodies all run
     * on the main thread, like the service callbacks.
     */
    @JvmField
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Assigned in onCreate, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaSession: MediaSessionCompat

    private lateinit var notificationBuilder: MediaNotificationBuilder
    private lateinit var mediaInfoMonitor: MediaInfoMonitor
    private lateinit var playerStateFlows: PlayerStateFlows
    /**
     * One builder is reused for every state update, and each call overwrites its state and
     * actions.
     */
    private val playbackStateBuilder = PlaybackStateCompat.Builder()
    /**
     * The pending debounced notification post, which each launchCoroutine call cancels and
     * replaces.
     */
    private var notificationJob: Job? = null
    /**
     * True from startInForeground until close or until info becomes null; it gates the
     * notification post.
     */
    private var isForeground = false
    /**
     * The last metadata given to the session, null when the user may see nothing.
     * buildNotification and onLoadChildren read it.
     */
    private var metadata: MediaMetadataCompat? = null

    /**
     * Each change launches a fresh coroutine body that carries the service and the new value, cast
     * to its nullable type.
     */
    private val statusListener = Callback2 { status ->
        launchBlock(StatusListenerUpdateCoroutine(this, status as TrackPlayerStatus?, null))
    }
    private val trackListener = Callback2 { track ->
        launchBlock(TrackListenerUpdateCoroutine(this, track as TrackWithContext?, null))
    }

    override fun onCreate() {
        super.onCreate()
        val appComponent = (application as ObreZoApplication).appComponent
        mediaInfoMonitor = appComponent.mediaInfoMonitorProvider.get()
        playerStateFlows = appComponent.playerStateFlowsProvider.get()
        // The home-screen widgets follow playback from the service's start (and from their own first update).
        appComponent.widgetUpdaterProvider.get()
        // Notification channels exist from API 26, and this channel must exist before any
        // notification is posted with CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= 26) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.playback_notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The callback gets the service's scope, so work it launches there ends when onDestroy
        // cancels that scope.
        val callback = appComponent.mediaSessionCallbackProvider.get().also { it.coroutineScope = coroutineScope }
        mediaSession = MediaSessionCompat(this, "TrackPlayerService").apply {
            setCallback(callback)
            // A tap on the session's UI opens the app's launch activity. FLAG_IMMUTABLE is
            // required for PendingIntents on newer Android.
            setSessionActivity(
                PendingIntent.getActivity(
                    this@TrackPlayerService, 0,
                    packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE,
                )
            )
            isActive = true
        }
        // Browser clients can connect only once the session token is set, which
        // MediaBrowserServiceCompat expects during onCreate.
        sessionToken = mediaSession.sessionToken
        notificationBuilder = MediaNotificationBuilder(this)
        playerStateFlows.observableTrackStatus.addListener(statusListener)
        playerStateFlows.observableTrack.addListener(trackListener)
        // The first metadata and playback state, with the foreground step, are published at once
        // rather than after the first player change.
        updateMetadata()
        updatePlaybackState(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        val controls = mediaSession.controller.transportControls
        when {
            // Widget actions are the prefix plus a PlaybackControl name; for example
            // "TrackPlayerService.ACTION_WIDGET_CONTROL.SKIP" skips to the next track, and
            // PAUSE_OR_STOP pauses.
            action == Intent.ACTION_MEDIA_BUTTON -> MediaButtonReceiver.handleIntent(mediaSession, intent)
            action == ACTION_WIDGET_CONTROL + "PLAY" -> controls.play()
            action == ACTION_WIDGET_CONTROL + "PAUSE_OR_STOP" -> controls.pause()
            action == ACTION_WIDGET_CONTROL + "SKIP" -> controls.skipToNext()
            // Close stops playback, leaves the foreground and stops the service. It returns before
            // the foreground start below.
            action == ACTION_CLOSE -> {
                controls.stop()
                isForeground = false // so that no later update posts the notification again
                launchBlock(ForegroundStopCoroutine(this, null))
                stopSelf()
                return START_NOT_STICKY
            }
        }
        // Started with startForegroundService, the service must go to the foreground at once.
        if (!isForeground && Build.VERSION.SDK_INT >= 26) startInForeground()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The listeners are removed first so that no late change touches the released session.
        // Cancelling the scope also ends a pending notification post.
        playerStateFlows.observableTrackStatus.removeListener(statusListener)
        playerStateFlows.observableTrack.removeListener(trackListener)
        mediaSession.isActive = false
        mediaSession.release()
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(BROWSE_ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Only the playing item is offered, and only when the user may see it.
        val info = mediaInfoMonitor.currentMediaInfo()
        val items = mutableListOf<MediaBrowserCompat.MediaItem>()
        // Any other parent id, no info, or no metadata yet gives an empty list.
        if (parentId == BROWSE_ROOT && info != null) {
            metadata?.let { items += MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE) }
        }
        result.sendResult(items)
    }

    /** The media notification for the current session state. */
    fun buildNotification(): Notification {
        val controller = mediaSession.controller
        val description = metadata?.description
        val available = controller.playbackState?.actions ?: 0L
        // An action is kept when its flag bit is among the session's actions (`and` binds tighter
        // than `!=`), or when it is the close action.
        val actions = notificationBuilder.actions.filter { it.flag == CLOSE_ACTION || available and it.flag != 0L }
        // The compact view shows the first three kept actions at most; with four kept, it shows
        // indices 0, 1 and 2.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_play)
            .setContentTitle(description?.title)
            .setContentText(description?.subtitle)
            .setContentIntent(controller.sessionActivity)
            .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .apply { actions.forEach { addAction(it.action) } }
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(*IntArray(minOf(actions.size, 3)) { it })
            )
            .build()
    }

    /**
     * Publishes the playback state (and, with [updateForeground], moves the service into the
     * foreground when it plays, and out of it only when there is nothing to show: paused, its
     * notification stays, with the play action).
     */
    fun updatePlaybackState(updateForeground: Boolean) {
        val info = mediaInfoMonitor.currentMediaInfo()
        // Null info means nothing may be shown, so the state is STATE_NONE. Buffering takes
        // precedence over playing.
        val state = when {
            info == null -> PlaybackStateCompat.STATE_NONE
            info.isBuffering -> PlaybackStateCompat.STATE_BUFFERING
            info.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        // Pause and stop are offered while playing, and play otherwise. Play/pause, skip in both
        // directions and play-from-media-id are always added, but all actions drop to 0 when info
        // is null.
        val actions = when {
            info == null -> 0L
            info.isPlaying -> PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP
            else -> PlaybackStateCompat.ACTION_PLAY
        } or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
        playbackStateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
            .setActions(if (info == null) 0L else actions)
        launchBlock(MediaSessionExtrasUpdater(this, playbackStateBuilder))
        if (!updateForeground) return
        // Because isForeground is checked, a repeated playing state is a no-op. A paused state
        // with info present changes nothing here.
        if (info != null && info.isPlaying) {
            if (!isForeground) startInForeground()
        } else if (isForeground && info == null) {
            // This is cleared before the stop body runs, so a debounced post that fires in the
            // meantime does not post the notification again.
            isForeground = false
            launchBlock(ForegroundStopCoroutine(this, null))
        }
    }

    /** Publishes the current track to the session, or clears it. */
    fun updateMetadata() {
        val info = mediaInfoMonitor.currentMediaInfo()
        val track = info?.currentTrack
        // Null info clears the metadata. Live media and tracks without a length publish a duration
        // of -1; for example, a live stream of a known track still gets -1.
        metadata = if (info == null) null else
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, track?.trackId?.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track?.displayTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track?.displayArtist)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, if (info.isLive) -1L else track?.length?.millis ?: -1L)
                .build()
        mediaSession.setMetadata(metadata)
    }

    private fun startInForeground() {
        // This is set before the start body is launched, so a second call from onStartCommand or
        // updatePlaybackState is skipped.
        isForeground = true
        launchBlock(ForegroundStartCoroutine(this, null))
    }

    /** Runs one of the service's coroutine bodies (its suspend lambdas) in [coroutineScope]. */
    @Suppress("UNCHECKED_CAST")
    private fun launchBlock(block: Any) {
        // A block that is a two-argument function runs with the launched coroutine's scope as its
        // receiver; anything else is called as a plain suspend function.
        coroutineScope.launch {
            when (block) {
                is kotlin.jvm.functions.Function2<*, *, *> -> (block as suspend CoroutineScope.() -> Unit)(this)
                else -> (block as suspend () -> Unit)()
            }
        }
    }

    companion object {
        /**
         * The prefix of widget actions; the PlaybackControl name is appended, and onStartCommand
         * matches the result.
         */
        const val ACTION_WIDGET_CONTROL = "TrackPlayerService.ACTION_WIDGET_CONTROL."
        const val ACTION_CLOSE = "TrackPlayerService.ACTION_CLOSE"
        private const val CHANNEL_ID = "playback"
        private const val BROWSE_ROOT = "root"
        /**
         * The flag of the close action, which buildNotification keeps whatever the session's
         * actions are.
         */
        private const val CLOSE_ACTION = 8388608L

        /** Notification updates are gathered over this time, so a burst of changes posts once. */
        @JvmField
        val notificationUpdateDebounceTime: Duration = Duration.millis(500)

        /** Posts the media notification again, once the updates of the debounce time are in. */
        @JvmStatic
        fun launchCoroutine(service: TrackPlayerService) {
            // For example, changes at 0, 200 and 400 ms each cancel the earlier job. One
            // notification then posts at 900 ms, and only if the service is still in the
            // foreground.
            service.notificationJob?.cancel()
            service.notificationJob = service.coroutineScope.launch {
                delay(notificationUpdateDebounceTime.millis)
                if (service.isForeground) {
                    (service.getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                        .notify(NOTIFICATION_ID, service.buildNotification())
                }
            }
        }

        /**
         * The id of the single media notification, so each notify replaces the previous one.
         */
        const val NOTIFICATION_ID = 1
    }
}
