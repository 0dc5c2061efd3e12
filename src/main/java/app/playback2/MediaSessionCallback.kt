package app.playback2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.r_2
import android.view.KeyEvent
import app.browse.BrowseFilter
import app.channel3.Channel
import app.channel3.DefaultChannelContext
import app.channel3.FavoriteChannelContext
import app.channel3.KeyedQuery
import app.channel3.SearchQuery
import app.channel3.TrendingChannelContext
import app.debug.TrySkipInExternalControlUseCase
import app.di.CurrentPlayerContextUser
import app.di.PlaybackStarter
import app.externalcontrol.OnExternalMediaControlStateUpdateUseCase
import app.intent.PlaybackIntents
import app.logfile.TaggedLogger
import app.model.state.ScopeHolder
import player.ChannelPlayerContextInfo
import app.playercontrol.GetAdjacentChannelUseCase
import app.playercontrol.UpdateCurrentPlaybackContext
import app.usecase.PlaybackUseCase
import app.user.LoadUserContextUseCase
import com.google.firebase.messaging.s_2
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Turns media-session commands into use-case calls. Every handler except the custom action and the
 * skip delegations runs its work in coroutineScope, so that scope must be assigned before the
 * first command arrives.
 */
class MediaSessionCallback(
    private val context: Context,
    private val loadUserContextUseCase: LoadUserContextUseCase,
    private val playUseCase: PlaybackStarter,
    private val pauseOrStopUseCase: UpdateCurrentPlaybackContext,
    private val togglePlaybackUseCase: PlaybackUseCase,
    private val getAdjacentChannelUseCase: GetAdjacentChannelUseCase,
    private val getPlayerContextUseCase: CurrentPlayerContextUser,
    private val playChannelUseCase: PlaybackUseCase,
    private val playFromSearchUseCase: s_2,
    private val onExternalMediaControlStateUpdateUseCase: OnExternalMediaControlStateUpdateUseCase,
    private val trySkipInExternalControlUseCase: TrySkipInExternalControlUseCase,
) : r_2() {

    private val logger = TaggedLogger("MediaSessionCallback")
    /**
     * Must be set before any callback runs. Reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: ScopeHolder

    // Fast forward: handled as a skip to the next channel.
    override fun c() {
        // Same path as skip-next, including its sign-in check.
        logger.warn("onFastForward: using onSkipToNext")
        k()
    }

    // Media button event.
    override fun d(mediaButtonEvent: Intent?): Boolean {
        if (mediaButtonEvent == null) return false

        // From API 33 the typed overload is used. Older platforms only have the untyped one.
        val keyEvent: KeyEvent? = if (Build.VERSION.SDK_INT >= 33) {
            mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
        } else {
            mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
        }

        if (keyEvent != null) {
            val keyCode = keyEvent.keyCode
            // Only key-down dispatches a command. Key-up is still reported as handled, so one
            // press acts once.
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                logger.warn("onMediaButtonEvent: keyCode: ${KeyEvent.keyCodeToString(keyCode)}")
                when (keyCode) {
                    // The headset hook only pauses. It never resumes playback.
                    KeyEvent.KEYCODE_HEADSETHOOK -> e()
                    KeyEvent.KEYCODE_MEDIA_PLAY -> f()
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> e()
                    KeyEvent.KEYCODE_MEDIA_STOP -> e()
                    KeyEvent.KEYCODE_MEDIA_NEXT,
                        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> k()
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                        KeyEvent.KEYCODE_MEDIA_REWIND -> l()
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> coroutineScope.launch {
                        togglePlaybackUseCase.invoke()
                    }
                }
                // Returns true even for key codes the when ignores, so those events are consumed
                // too.
                return true
            }
            return true
        }
        // An intent without a key event is reported as unhandled.
        return false
    }

    // Pause.
    override fun e() {
        coroutineScope.launch {
            pauseOrStopUseCase.invoke(isFetchingAdjacentChannelOnStop = false)
        }
    }

    // Play.
    override fun f() {
        coroutineScope.launch {
            playUseCase.invoke()
        }
    }

    // Play from media id; the media id is a JSON object describing the channel and its list context.
    override fun g(mediaId: String?) {
        if (mediaId == null) return
        // mediaId must be a JSON object holding both the channel id and the context key. A
        // malformed string or a missing key throws JSONException out of this callback.
        val mediaIdJson = JSONObject(mediaId)
        val channelId = mediaIdJson.getLong("TrackPlayerService.MediaItemChannelListMediaId")
        val channelListKey =
            mediaIdJson.getInt("TrackPlayerService.MediaItemChannelListContextKey")

        val channelListContextDataKey =
            "TrackPlayerService.MediaItemChannelListContextData"
        val contextData = if (mediaIdJson.has(channelListContextDataKey)) {
            mediaIdJson.getString(channelListContextDataKey)
        } else {
            null
        }

        // Keys 4 and 5 need context data. An unknown key, or 4 or 5 without data, falls back to
        // trending. Example: key 4 with no data plays with TrendingChannelContext.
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
            playChannelUseCase.invoke(
                id = channelId,
                defaultChannelContext = channelListContext,
            )
        }
    }


    // Play from search.
    override fun h(query: String?, extras: Bundle?) {
        logger.info("onPlayFromSearch: query: $query, extras: $extras")

        coroutineScope.launch {
            // A null query is passed through unchanged. Extras are only logged.
            playFromSearchUseCase.invoke(query)
        }
    }

    // Rewind: handled as a skip to the previous channel.
    override fun i() {
        // Same path as skip-previous, including its sign-in check.
        logger.warn("onRewind: using onSkipToPrevious")
        l()
    }

    // Skip to next.
    override fun k() {
        logger.warn("onSkipToNext")
        coroutineScope.launch {
            // Early exit if not signed in
            if (!loadUserContextUseCase.invoke().isSignedIn) {
                return@launch
            }
            skipToChannel(getAdjacentChannelUseCase.next(), "Next")
        }
    }

    // Skip to previous.
    override fun l() {
        logger.warn("onSkipToPrevious")
        coroutineScope.launch {
            // Early exit if not signed in
            if (!loadUserContextUseCase.invoke().isSignedIn) {
                return@launch
            }
            skipToChannel(getAdjacentChannelUseCase.previous(), "Previous")
        }
    }

    // Stop.
    override fun m() {
        coroutineScope.launch {
            // Stop is handled exactly like pause.
            pauseOrStopUseCase.invoke(isFetchingAdjacentChannelOnStop = false)
        }
    }

    // Custom action.
    override fun b(action: String?) {
        when (action) {
            "8388608" -> {
                // FLAG_CANCEL_CURRENT replaces any pending intent already held under request code
                // 2 before sending.
                PendingIntent.getService(
                    context,
                    2,
                    PlaybackIntents.createMediaButtonIntent(context),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                ).send()
            }
        }
    }

    /**
     * Plays [newChannel] with the channel list context of the current player context,
     * or logs an error if there is no channel in the direction [directionName].
     */
    private suspend fun skipToChannel(
        newChannel: Channel?,
        directionName: String,
    ) {
        // Log error if no channel found
        if (newChannel == null) {
            // Logged at fatal level, but the skip just ends without playing anything.
            logger.fatal("onSkipTo$directionName: No ${directionName.lowercase()} channel.")
            return
        }

        // Play the new channel
        val playerContext = getPlayerContextUseCase.playerContextSource.currentPlayerContext
        playChannelUseCase.invoke(
            id = newChannel.id,
            defaultChannelContext = (playerContext as? ChannelPlayerContextInfo)?.channelListContext,
        )
    }
}
