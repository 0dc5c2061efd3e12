package app.playback4

import android.media.AudioManager
import androidx.core.content.ContextCompat
import androidx.media.AudioManagerCompat
import app.cache2.TrackWithContext
import app.cast.standin.CastStatus
import app.cast.standin.CastStatusSource
import app.di.PingController
import app.model.state.ObservableState
import app.di.PlaybackEndUseCase
import app.di.ShouldLimitQualityUseCase
import app.di.TuneInUseCase
import com.google.android.exoplayer2.ExoPlayer as ExoPlayerWrapper
import app.history.PlaybackController
import app.logfile.TaggedLogger
import player.ActiveState
import player.InitialOffsetPending
import player.PlaybackStateType
import player.PlayerStateFlows
import player.PlayingState
import player.QueueUpdate
import player.RecoverOffsetPending
import player.TrackFinished
import player.TrackPlayerStatus
import player.UpdatedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class TrackPlayer(
    val focusManager: AudioFocusHelper,
    val noisyManager: NoisyReceiverRegistrar,
    val castProvider: CastStatusSource,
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

    internal val logger = TaggedLogger("BaseTrackPlayer")

    internal var lastStatus: TrackPlayerStatus? = null

    internal var lastSeek: LastSeek? = null

    /** Set while a cast session plays instead of this player. */
    var isCasting = false

    /** Whether the player was playing when audio focus was last lost. */
    private var wasPlayingAtFocusLoss = false

    private var currentTrack: TrackWithContext? = null

    var isResumePending = false

    private val noisyListener = PlayerRef(this)

    init {
        // Runs on the player's own context: while a cast session plays, local volume is left alone.
        val castStatusListener: (CastStatus) -> Unit = { castStatus ->
            launch { isCasting = castStatus == CastStatus.CONNECTED }
        }
        logger.info("Start listening to remote (cast) playback status.")
        castProvider.castStatusListeners = castProvider.castStatusListeners + castStatusListener
    }

    /**
     * Called by the focus helper when focus comes back: resumes if it was playing when lost.
     */
    fun onFocusGranted() {
        launch { resetVolumeAction(wasPlayingAtFocusLoss, this@TrackPlayer) }
    }

    /**
     * A lasting loss releases the noisy receiver and pauses, a transient one pauses, and a
     * duckable one lowers the volume until focus comes back.
     */
    fun onFocusLost(focusChange: Int) {
        wasPlayingAtFocusLoss = player.isPlaying
        launch {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> releaseNoisyReceiverAction(this@TrackPlayer)
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> playerSuspendAction(this@TrackPlayer)
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> player.volume = 0.2f
            }
        }
    }

    /**
     * Records the status as lastStatus before publishing it, so the two never disagree.
     */
    fun submitStatusUpdate(status: TrackPlayerStatus) {
        playerLogger.info("submitStatusUpdate. isTryingToPlay ${status.isTryingToPlay}. isBuffering ${status.isBuffering}")
        lastStatus = status
        trackPlayerInfoSink.trackStatus.setValue(status)
    }

    val playerLogger = TaggedLogger("TrackPlayerExoplayerImpl")

    init {
        playerLogger.verbose("init")
    }

    // player event handler

    private val playerEventHandler = TrackPlayerListener(
        this,
        player,
        findTrackOffsetUseCase,
        getCurrentTrack,
        { attemptPlaybackRecovery() }, ::moveToNextTrackForFinished, ::updateCurrentTrackInfoFromTag, ::onPlaylistEnded,
        ::onAudioAssetUrlExpired,
        coroutineContext as MainCoroutineDispatcher
    )

    lateinit var updateProgressRunnable: Runnable

    init {
        updateProgressRunnable = Runnable {
            getCurrentTrack.getCurrentTrack()?.track?.let {
                // 3 is the ready playback state
                if (player.playbackState == 3) {
                    contentInfo = ContentInfo(it.trackId, player.currentPosition)
                }
            }
            // Runs whether or not a track is present or ready, so the position is refreshed on
            // every tick; the runnable posts itself again 1000 ms later.
            trackPlayerInfoSink.duration.setValue(UpdatedState(player.contentPosition, player.duration))
            playerProgressUpdater.handler.postDelayed(updateProgressRunnable, 1000L)
        }
    }

    /** Skips the current track (one whose offset lies past its end). */
    fun skipToNextTrack() = moveToNextTrackForFinished()

    suspend fun moveToNextTrack() {
        withContext(coroutineContext) {
            moveToNextTrackForFinished()
        }
    }

    /**
     * Focus and the noisy receiver are given up before pausing. pause() then stops progress
     * updates and clears isPlayPending.
     */
    suspend fun runSuspendTask() {
        AudioManagerCompat.abandonAudioFocusRequest(focusManager.audioManager, focusManager.audioFocusRequest)
        focusManager.focusRequested = false
        noisyManager.unregister()
        pause()
    }

    /**
     * Stops playback and empties the queue, so the next play prepares a fresh media source.
     */
    suspend fun stop() {
        pause()
        clear()
    }

    /**
     * Stops the player and drops its queue; isResumePending marks the player as cleared until
     * playback starts again.
     */
    suspend fun clear() {
        withContext(coroutineContext) {
            playerLogger.info("clear")
            player.stop()
            queueMediaSourceManager.mediaItems.clear()
            mediaSourcePrepared = false
            contentInfo = null
            isResumePending = true
        }
    }

    suspend fun acquireFocusAndPlay() = TrackPlayer.acquireFocusAndPlay(this)

    suspend fun pause() {
        withContext(coroutineContext) {
            playerLogger.info("pause")
            playerLogger.info("stopUpdatingProgress")
            // Stops the progress loop posted by acquireFocusAndPlay, so no progress is published
            // while paused.
            playerProgressUpdater.handler.removeCallbacks(updateProgressRunnable)

            submitStatusUpdate(TrackPlayerStatus(false, false))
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
        trackPlayerInfoSink.trackFinished.setValue(Unit)

        val mediaItems = queueMediaSourceManager.mediaItems
        // The head item is removed under one lock on the shared list (the source notifies the
        // player of the change itself).
        synchronized(mediaItems) {
            mediaItems.removeMediaSource(0)
        }
        trackPlayerInfoSink.queueUpdates.setValue(
            QueueUpdate(queueMediaSourceManager.mediaItems.size, TrackFinished(currentTrackState))
        )

        val trackState = getCurrentTrack.getCurrentTrack()
        trackState?.let {
            val state = it.state
            // Pending-offset and play-pending tracks rerun the ready handling so their offset or
            // start is applied. Any other state is marked Ended.
            if (state is RecoverOffsetPending || state is InitialOffsetPending) {
                // 3 = Player.STATE_READY
                playerEventHandler.onPlayerStateChanged(player.playWhenReady, 3)
            } else if (state == PlaybackStateType.SYNC_WITH_SCHEDULED_PENDING) {
                playerEventHandler.onPlayerStateChanged(player.playWhenReady, 3)
            } else {
                it.setState(PlaybackStateType.IDLE)
            }
        }

        updateCurrentTrackInfoFromTag()
    }

    fun updateCurrentTrackInfoFromTag() {
        playerLogger.info("updateCurrentTrackInfoFromTag")
        trackPlayerInfoSink.duration.setValue(UpdatedState(player.contentPosition, player.duration))

        val track = getCurrentTrack.getCurrentTrack()?.track
        if (track != null) {
            // History is posted on every call, not only when the track changes.
            postTrackToHistoryUseCase(track)
        }

        val previousTrack = currentTrack
        // A null on either side counts as a change, so a missing track is republished as null on
        // each call.
        val trackChanged = previousTrack == null || track == null || previousTrack.trackId != track.trackId
        // A current track can be skipped; skip limits are checked where skips are asked for.
        trackPlayerInfoSink.canSkip.setValue(getCurrentTrack.getCurrentTrack() != null)
        if (trackChanged) {
            playerLogger.info("trackChanged: $track")
            trackPlayerInfoSink.track.setValue(track)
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
         * Playback starts only when shouldPlayForNetworkType() returns true. Otherwise this returns
         * before touching focus or the player.
         */
        suspend fun acquireFocusAndPlay(trackPlayer: TrackPlayer) {
            if (!trackPlayer.shouldPlayForNetworkTypeUseCase.shouldPlayForNetworkType()) {
                return
            }

            // Request audio focus
            val focusManager = trackPlayer.focusManager
            val focusResult = AudioManagerCompat.requestAudioFocus(focusManager.audioManager, focusManager.audioFocusRequest)
            if (focusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return
            }
            // The focus-sensitive player is attached only after focus is granted.
            focusManager.focusRequested = true
            focusManager.playerHolder = trackPlayer

            // Register for noisy audio broadcasts
            val noisyManager = trackPlayer.noisyManager
            noisyManager.playerRef = trackPlayer.noisyListener
            val receiver = noisyManager.receiver
            // The registered flag keeps repeated play calls from registering the same receiver
            // twice.
            if (!receiver.registered) {
                ContextCompat.registerReceiver(
                    noisyManager.context,
                    receiver,
                    NoisyReceiverRegistrar.becomingNoisyFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                receiver.registered = true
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
                trackPlayer.isResumePending = false
                trackPlayer.submitStatusUpdate(TrackPlayerStatus(true, true))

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
                        trackPlayer.submitStatusUpdate(TrackPlayerStatus(true, true))
                        trackPlayer.trackPlayerInfoSink.queueUpdates.setValue(QueueUpdate(0, ActiveState.INSTANCE))
                        trackPlayer.isPlayPending = true
                        return@withContext
                    }
                }

                // Every queued track has played: as with an empty queue, play waits for the next tracks
                // (setting playWhenReady on an ended player only ends it again, and again).
                if (player.playbackState == com.google.android.exoplayer2.Player.STATE_ENDED) {
                    trackPlayer.isPlayPending = true
                    return@withContext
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
