package app.playback4

import android.media.AudioManager
import androidx.core.content.ContextCompat
import androidx.media.AudioManagerCompat
import app.cache2.TrackWithContext
import app.cast.CastProvider
import compat.MultiProvider
import app.di.PingController
import app.di.PlaybackEndUseCase
import app.di.ShouldLimitQualityUseCase
import app.di.TuneInUseCase
import app.exoplayer.ExoPlayerWrapper
import app.history.PlaybackController
import app.logfile.TaggedLogger
import player.ActiveState
import player.InitialOffsetPending
import app.player.PlaybackProgress
import player.PlaybackStateType
import player.PlayerSessionTracker
import player.PlayerStateFlows
import player.PlayingState
import player.QueueUpdate
import player.RecoverOffsetPending
import player.TrackFinished
import player.TrackPlayerStatus
import app.player3.CastStatusListener
import app.tasks.DispatchRunnable
import app.ui.channels.PlayerRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class TrackPlayer(
    val focusManager: AudioFocusHelper,
    val noisyManager: PlayerSessionTracker,
    val castProvider: CastProvider,
    val trackPlayerInfoSink: PlayerStateFlows,
    val postTrackToHistoryUseCase: PlaybackController,
    val shouldPlayForNetworkTypeUseCase: ShouldLimitQualityUseCase,
    findTrackOffsetUseCase: PingController,
    val player: ExoPlayerWrapper,
    val queueMediaSourceManager: PlaylistTrackResolver,
    val playerProgressUpdater: ProgressUpdater,
    val getCurrentTrack: CurrentItemTagReader,
    val playbackEndUseCase: PlaybackEndUseCase,
    val restartPlayerContentUseCase: TuneInUseCase
) : CoroutineScope {

    var contentInfo: ContentInfo? = null

    var mediaSourcePrepared = false

    var listenerAdded = false

    var isPlayPending = false

    /**
     * Must stay Dispatchers.Main, since playerEventHandler casts this context to
     * MainCoroutineDispatcher and all player calls are switched here.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    private val logger = TaggedLogger("BaseTrackPlayer")

    private var lastStatus: TrackPlayerStatus? = null

    private var currentTrack: TrackWithContext? = null

    private var isResumePending = false

    private val noisyListener = PlayerRef(this, 23)

    init {
        val castStatusListener = CastStatusListener(this, 1)
        logger.info("Start listening to remote (cast) playback status.")
        castProvider.castStatusListeners = castProvider.castStatusListeners + castStatusListener
    }

    private val focusSensitivePlayer = MultiProvider(this, 21)

    /**
     * Records the status as lastStatus before publishing it, so the two never disagree.
     */
    fun submitStatusUpdate(status: TrackPlayerStatus) {
        playerLogger.info("submitStatusUpdate. isTryingToPlay ${status.isTryingToPlay}. isBuffering ${status.isBuffering}")
        lastStatus = status
        trackPlayerInfoSink.status.submit(status)
    }

    val playerLogger = TaggedLogger("TrackPlayerExoplayerImpl")

    init {
        playerLogger.verbose("init")
    }

    // player event handler

    private val playerEventHandler = PerformanceEventEntity(
        this,
        player,
        findTrackOffsetUseCase,
        getCurrentTrack,
        this::attemptPlaybackRecovery, ::moveToNextTrackForFinished, ::updateCurrentTrackInfoFromTag, ::onPlaylistEnded,
        ::onAudioAssetUrlExpired,
        coroutineContext as MainCoroutineDispatcher
    )

    lateinit var updateProgressRunnable: Runnable

    init {
        updateProgressRunnable = DispatchRunnable(this, 23)
    }

    suspend fun moveToNextTrack() {
        withContext(coroutineContext) {
            moveToNextTrackForFinished()
        }
    }

    /**
     * Focus and the noisy receiver are given up before pausing. pause() then stops progress
     * updates and clears isPlayPending.
     */
    suspend fun release() {
        AudioManagerCompat.abandonAudioFocusRequest(focusManager.audioManager, focusManager.focusRequest)
        focusManager.hasFocus = false
        (noisyManager as AudioNoisyManager).unregister()
        pause()
    }

    suspend fun pause() {
        withContext(coroutineContext) {
            playerLogger.info("pause")
            playerLogger.info("stopUpdatingProgress")
            // Stops the progress loop posted by acquireFocusAndPlay, so no progress is published
            // while paused.
            playerProgressUpdater.handler.removeCallbacks(updateProgressRunnable)

            submitStatusUpdate(TrackPlayerStatus(isTryingToPlay = false, isBuffering = false))
            player.setPlayWhenReady(false)

            this@TrackPlayer.isPlayPending = false
        }
    }

    // queue management internals

    fun moveToNextTrackForFinished() {
        playerLogger.info("moveToNextTrackForFinished")

        // Captured before updateCurrentTrackInfoFromTag replaces it, so TrackFinished reports the
        // track that just ended.
        val currentTrackState = this@TrackPlayer.currentTrack
        trackPlayerInfoSink.trackFinished.submit(Unit)

        val mediaItems = queueMediaSourceManager.mediaItems
        // Removing the head item and notifying happen under one lock on the shared list, so
        // readers never see one without the other.
        synchronized(mediaItems) {
            mediaItems.removeMediaItem(0)
            mediaItems.notifyItemsChanged(1)
        }
        trackPlayerInfoSink.queueUpdates.submit(
            QueueUpdate(queueMediaSourceManager.mediaItems.size, TrackFinished(currentTrackState))
        )

        val trackState = getCurrentTrack.getCurrentTrackState()
        trackState?.let {
            val state = it.state
            // Pending-offset and play-pending tracks rerun the ready handling so their offset or
            // start is applied. Any other state is marked Ended.
            if (state is RecoverOffsetPending || state is InitialOffsetPending) {
                // 3 = Player.STATE_READY
                playerEventHandler.handlePlaybackState(3, player.playWhenReady)
            } else if (state == PlaybackStateType.PlayPending) {
                playerEventHandler.handlePlaybackState(3, player.playWhenReady)
            } else {
                it.setState(PlayingState.Ended)
            }
        }

        updateCurrentTrackInfoFromTag()
    }

    fun updateCurrentTrackInfoFromTag() {
        playerLogger.info("updateCurrentTrackInfoFromTag")
        trackPlayerInfoSink.progress.submit(PlaybackProgress(player.contentPosition, player.duration))

        val track = getCurrentTrack.getCurrentTrackState()?.track
        if (track != null) {
            // History is posted on every call, not only when the track changes.
            postTrackToHistoryUseCase(track)
        }

        val previousTrack = currentTrack
        // A null on either side counts as a change, so a missing track is republished as null on
        // each call.
        val trackChanged = previousTrack == null || track == null || previousTrack.trackId != track.trackId
        trackPlayerInfoSink.canSkip.submit(getCurrentTrack.getCurrentTrackState()?.isSkippable ?: false)
        if (trackChanged) {
            playerLogger.info("trackChanged: $track")
            trackPlayerInfoSink.currentTrack.submit(track)
            currentTrack = track
        }
    }

    private fun onPlaylistEnded() {
        playbackEnd()
    }

    private fun onAudioAssetUrlExpired() {
        restartPlayerContent()
    }

    companion object {
        /**
         * Playback starts only when shouldLimitQuality() returns true. Otherwise this returns
         * before touching focus or the player.
         */
        suspend fun acquireFocusAndPlay(trackPlayer: TrackPlayer) {
            if (!trackPlayer.shouldPlayForNetworkTypeUseCase.shouldLimitQuality()) {
                return
            }

            // Request audio focus
            val focusManager = trackPlayer.focusManager
            val focusResult = AudioManagerCompat.requestAudioFocus(focusManager.audioManager, focusManager.focusRequest)
            if (focusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return
            }
            // The focus-sensitive player is attached only after focus is granted.
            focusManager.focusSensitivePlayer = trackPlayer.focusSensitivePlayer

            // Register for noisy audio broadcasts
            val noisyManager = trackPlayer.noisyManager as AudioNoisyManager
            noisyManager.listener = trackPlayer.noisyListener
            val receiver = noisyManager.receiver
            // The isRegistered flag keeps repeated play calls from registering the same receiver
            // twice.
            if (!receiver.isRegistered) {
                ContextCompat.registerReceiver(
                    noisyManager.context,
                    receiver,
                    AudioNoisyManager.intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                receiver.isRegistered = true
            }

            withContext(trackPlayer.coroutineContext) {
                val playerLogger = trackPlayer.playerLogger
                val queueMediaSourceManager = trackPlayer.queueMediaSourceManager
                val player = trackPlayer.player

                // Both must hold to skip. A player with playWhenReady set but still buffering goes
                // through the start path again.
                if (player.playWhenReady && player.isPlaying) {
                    playerLogger.info("playAudio: already playing, aborting.")
                    return@withContext
                }

                playerLogger.info("playAudio")
                trackPlayer.submitStatusUpdate(TrackPlayerStatus(isTryingToPlay = true, isBuffering = true))

                // The media source is set and prepared once. Recovery clears mediaSourcePrepared
                // to force a fresh prepare.
                if (!trackPlayer.mediaSourcePrepared) {
                    if (queueMediaSourceManager.mediaItems.size > 0) {
                        player.setMediaSource(queueMediaSourceManager.mediaItems)
                        player.prepare()
                        trackPlayer.mediaSourcePrepared = true
                    } else {
                        // With an empty queue the status stays "trying to play" and isPlayPending
                        // is set, so playback can start once tracks arrive.
                        playerLogger.fatal("play: no tracks in queueMediaSource. Notifying listeners and marking playWhenTracksAdded=true")
                        trackPlayer.submitStatusUpdate(TrackPlayerStatus(isTryingToPlay = true, isBuffering = true))
                        trackPlayer.trackPlayerInfoSink.queueUpdates.submit(QueueUpdate(0, ActiveState))
                        trackPlayer.isPlayPending = true
                        return@withContext
                    }
                }

                player.setPlayWhenReady(true)

                // The flag keeps playerEventHandler from being added more than once across
                // repeated play calls.
                if (!trackPlayer.listenerAdded) {
                    trackPlayer.listenerAdded = true
                    player.addListener(trackPlayer.playerEventHandler)
                }

                playerLogger.info("startUpdatingProgress")
                trackPlayer.playerProgressUpdater.handler.post(trackPlayer.updateProgressRunnable)
            }
        }
    }
}
