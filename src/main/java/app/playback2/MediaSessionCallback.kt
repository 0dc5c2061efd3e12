/*
 * Bridges platform media-session commands to playback use cases: transport controls, hardware
 * media keys, browse selections and voice search. Media keys are decoded and routed into the same
 * handlers the session calls directly. Fast-forward and rewind fold into next and previous. A
 * browse selection's media id is parsed from JSON into a channel id and a BrowseFilter list
 * context. Handlers return at once and do their work in coroutines launched on the shared scope,
 * and skipToChannel is the common step that replays a channel with the current player's list
 * context.
 */
package app.playback2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import app.browse.BrowseFilter
import app.channel3.Channel
import app.channel3.AllFilter as DefaultChannelContext
import app.channel3.FollowedFilter as FavoriteChannelContext
import app.channel3.KeyedQuery
import app.channel3.SearchQuery
import app.channel3.ChannelFilterMapper as TrendingChannelContext
import app.di.CurrentPlayerContextUser
import app.di.PlaybackStarter
import trackplayer.createServiceIntent
import app.bootstrap.toAuthContext
import app.main2.LoadUserContextUseCase
import app.player.PlayChannelUseCase
import app.logfile.TaggedLogger
import kotlinx.coroutines.CoroutineScope
import player.ChannelPlayerContextInfo
import app.playercontrol.GetAdjacentChannelUseCase
import app.playercontrol.UpdateCurrentPlaybackContext
import app.usecase.PlaybackUseCase
import app.debug.TrySkipInExternalControlUseCase
import repository.ExternalMediaControlRepository
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Turns media-session commands into use-case calls. Every handler except the custom action runs its
 * work in coroutineScope, so that scope must be assigned before the first command arrives.
 */
class MediaSessionCallback(
    internal val context: Context,
    internal val loadUserContextUseCase: LoadUserContextUseCase,
    private val playUseCase: PlaybackStarter,
    private val pauseOrStopUseCase: UpdateCurrentPlaybackContext,
    private val togglePlaybackUseCase: PlaybackUseCase,
    internal val getAdjacentChannelUseCase: GetAdjacentChannelUseCase,
    private val getPlayerContextUseCase: CurrentPlayerContextUser,
    private val playChannelUseCase: PlayChannelUseCase,
    private val playFromSearchUseCase: PlayFromSearchUseCase,
    internal val externalMediaControlRepository: ExternalMediaControlRepository,
    internal val trySkipInExternalControlUseCase: TrySkipInExternalControlUseCase,
) : MediaSessionCompat.Callback() {

    internal val logger = TaggedLogger("MediaSessionCallback")
    /**
     * Any handler that launches before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: CoroutineScope

    // Fast forward: handled as a skip to the next channel.
    override fun onFastForward() {
        logger.warn("onFastForward: using onSkipToNext")
        onSkipToNext()
    }

    // Media button event.
    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        // With no intent, the event is reported unhandled.
        if (mediaButtonEvent == null) return false

        // On API 33 and newer the typed getParcelableExtra overload is used; older releases only
        // have the untyped one.
        val keyEvent: KeyEvent? = if (Build.VERSION.SDK_INT >= 33) {
            mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
        } else {
            mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
        }

        if (keyEvent != null) {
            val keyCode = keyEvent.keyCode
            // Only key-down dispatches a command, so one press acts once, while the matching
            // key-up still falls through to the true return below and is consumed.
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                logger.warn("onMediaButtonEvent: keyCode: ${KeyEvent.keyCodeToString(keyCode)}")
                when (keyCode) {
                    // The headset hook pauses; it does not toggle.
                    KeyEvent.KEYCODE_HEADSETHOOK -> onPause()
                    KeyEvent.KEYCODE_MEDIA_PLAY -> onPlay()
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> onPause()
                    KeyEvent.KEYCODE_MEDIA_STOP -> onPause()
                    KeyEvent.KEYCODE_MEDIA_NEXT,
                        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> onSkipToNext()
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                        KeyEvent.KEYCODE_MEDIA_REWIND -> onSkipToPrevious()
                    // Play/pause skips onPlay and onPause and lets the toggle use case decide the
                    // direction.
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> coroutineScope.launch {
                        togglePlaybackUseCase.invoke()
                    }
                }
                // Key-down codes not listed above, such as volume keys, are still reported as
                // handled.
                return true
            }
            return true
        }
        // An intent that carries no KeyEvent is left to other handling.
        return false
    }

    // Pause.
    override fun onPause() {
        coroutineScope.launch {
            pauseOrStopUseCase.invoke(isFetchingAdjacentChannelOnStop = false)
        }
    }

    // Play.
    override fun onPlay() {
        coroutineScope.launch {
            playUseCase.startPlayback()
        }
    }

    // Play from media id; the media id is a JSON object describing the channel and its list context.
    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        // A null id is ignored and nothing plays.
        if (mediaId == null) return
        // Malformed JSON, or a missing channel id or context key, throws from JSONObject, getLong
        // or getInt; nothing here catches it.
        val mediaIdJson = JSONObject(mediaId)
        val channelId = mediaIdJson.getLong("TrackPlayerService.MediaItemChannelListMediaId")
        val channelListKey =
            mediaIdJson.getInt("TrackPlayerService.MediaItemChannelListContextKey")

        val channelListContextDataKey =
            "TrackPlayerService.MediaItemChannelListContextData"
        // Context data is optional and is only used by the search and keyed contexts.
        val contextData = if (mediaIdJson.has(channelListContextDataKey)) {
            mediaIdJson.getString(channelListContextDataKey)
        } else {
            null
        }

        // Keys 1–3 map directly. Keys 4 and 5 need context data: key 4 with data "rock" becomes
        // SearchQuery("rock"), while key 4 without data, or any unknown key such as 7, falls back
        // to TrendingChannelContext.
        val channelListContext: BrowseFilter = when {
            channelListKey == 1 -> TrendingChannelContext
            channelListKey == 2 -> FavoriteChannelContext
            channelListKey == 3 -> DefaultChannelContext
            channelListKey == 4 && contextData != null ->
                SearchQuery(contextData)
            channelListKey == 5 && contextData != null ->
                KeyedQuery(contextData)
            else -> TrendingChannelContext
        }

        logger.warn("onPlayFromMediaId mediaId: $channelId. ChannelListContext: $channelListContext")

        coroutineScope.launch {
            playChannelUseCase.playChannel(channelId, channelListContext)
        }
    }


    // Play from search.
    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        logger.info("onPlayFromSearch: query: $query, extras: $extras")

        coroutineScope.launch {
            // The query may be null and is passed on unchanged.
            playFromSearchUseCase.invoke(query)
        }
    }

    // Rewind: handled as a skip to the previous channel.
    override fun onRewind() {
        logger.warn("onRewind: using onSkipToPrevious")
        onSkipToPrevious()
    }

    // Skip to next.
    override fun onSkipToNext() {
        logger.warn("onSkipToNext")
        coroutineScope.launch {
            // The stored mode decides: the next channel (LEGACY) or the next track (SkipNextCoroutine.kt).
            skipNext()
        }
    }

    // Skip to previous.
    override fun onSkipToPrevious() {
        logger.warn("onSkipToPrevious")
        coroutineScope.launch {
            // Early exit if not signed in
            if (loadUserContextUseCase.load {}.toAuthContext() == null) {
                return@launch
            }
            // This line is reached only after toAuthContext returned non-null; onSkipToNext
            // launches skipNext without such a check.
            skipPrevious()
        }
    }

    // Stop.
    override fun onStop() {
        coroutineScope.launch {
            // Stop behaves exactly like pause; neither one asks for the adjacent channel to be
            // fetched.
            pauseOrStopUseCase.invoke(isFetchingAdjacentChannelOnStop = false)
        }
    }

    // Custom action.
    override fun onCustomAction(action: String?, extras: Bundle?) {
        // Only this one action string is acted on; any other action, or null, is ignored.
        when (action) {
            "8388608" -> {
                // FLAG_CANCEL_CURRENT cancels any pending intent that already exists for this
                // request code and service intent before the new one is made. FLAG_IMMUTABLE meets
                // the mutability flag required on Android 12 and later. send() fires the intent at
                // once and throws PendingIntent.CanceledException if it was cancelled.
                PendingIntent.getService(
                    context,
                    2,
                    createServiceIntent(context),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                ).send()
            }
        }
    }

    /**
     * Plays [newChannel] with the channel list context of the current player context,
     * or logs an error if there is no channel in the direction [directionName].
     */
    internal suspend fun skipToChannel(
        newChannel: Channel?,
        directionName: String,
    ) {
        // Log error if no channel found
        if (newChannel == null) {
            // For example, directionName "Previous" logs "onSkipToPrevious: No previous channel."
            // and nothing plays.
            logger.fatal("onSkipTo$directionName: No ${directionName.lowercase()} channel.")
            return
        }

        // Play the new channel
        val playerContext = getPlayerContextUseCase.currentPlayerContextHolder.getPlayerContext()
        // If the current context is not a ChannelPlayerContextInfo, the channel plays with a null
        // list context.
        playChannelUseCase.playChannel(newChannel.id, (playerContext as? ChannelPlayerContextInfo)?.channelListContext)
    }
}
