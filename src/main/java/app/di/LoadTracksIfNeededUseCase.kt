/*
 * Tops up the player queue with tracks for a player context when it holds two or fewer items.
 * Tracks are fetched up to ten times, two seconds apart, until at least one has an audio uri and
 * is not already queued, and a failed fetch aborts at once. Each surviving track becomes a
 * progressive media source tagged with a TrackWrapper and is appended to the queue. A queue update
 * is then published and any pending play request is started. When nothing usable arrives and the
 * player is buffering, playback is stopped.
 */
package app.di

import android.net.Uri
import app.cache2.TrackWithContext
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback4.CustomLoadErrorHandlingPolicy
import player.PlayerContextInfo
import player.PlayerStateFlows
import player.QueueUpdate
import player.TrackPlayerStatus
import player.TrackWrapper
import player.TracksAdded
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.playback4.TrackPlayer

class LoadTracksIfNeededUseCase(
    private val shouldLoadMoreTracksUseCase: QueueLengthUseCase,
    private val getTracksForPlayerContextUseCase: GetTracksForPlayerContextUseCase,
    private val isTrackInPlayerQueueUseCase: TrackPlayerHolder,
    private val addTracksToPlayerUseCase: TrackPlayerHolder2,
    private val stopUseCase: TrackPlayerProvider,
    private val trackPlayerInfoStream: PlayerStateFlows,
) {
    private val logger = TaggedLogger("LoadTracksIfNeededUseCase")

    /**
     * Load more tracks if no more than 2 tracks are in the player queue.
     * @param playerContext context of the player to load tracks for.
     */
    suspend fun loadTracksIfNeeded(playerContext: PlayerContextInfo): Result<Unit> {
        // Three or more queued items count as enough, so no fetch is made; with exactly 2 items
        // the method still fetches.
        if (shouldLoadMoreTracksUseCase.trackPlayer.queueMediaSourceManager.mediaItems.size > 2) {
            return Success(Unit)
        }

        val maxRetry = 10
        // The pre-increment in the loop test makes retries count attempts from 1, so with maxRetry
        // 10 the body runs at most ten times. It stops early as soon as the filtered list is
        // non-empty.
        var retries = 0
        var receivedTracks: List<TrackWithContext> = emptyList()

        // Get tracks with audio, retrying while none are received.
        while (receivedTracks.isEmpty() && ++retries <= maxRetry) {
            // if first try failed
            if (retries > 1) {
                logger.info("Didn't get any tracks, trying again (attempt $retries/$maxRetry)")
                // There is no pause before the first attempt, so the worst case is 9 pauses of 2
                // seconds, 18 seconds in all.
                delay(2000)
            }

            receivedTracks =
                when (val it = getTracksForPlayerContextUseCase.getTracksForPlayerContext(playerContext)) {
                    is Failure -> {
                        logger.debug("Unable to load tracks, aborting")
                        // A Failure returns from the whole method at once, skipping the remaining
                        // attempts and the stop-on-buffering branch below.
                        return Failure(it.throwable)
                    }
                    is Success -> it.value ?: emptyList()
                }.filter { newTrack ->
                    // Remove tracks with no audio url and also
                    // skip any track that is already in the player queue.
                    val hasAudio = newTrack.uri != null
                    hasAudio && run {
                        val queue = isTrackInPlayerQueueUseCase.trackPlayer.queueMediaSourceManager
                        (0 until queue.mediaItems.size).none { index ->
                            val trackWrapper = queue.getTrackAt(index)
                            // Each candidate scans the whole queue by index and matches by
                            // trackId. A slot whose wrapper is null never counts as a match.
                            trackWrapper != null && trackWrapper.track.trackId == newTrack.trackId
                        }
                    }
                }
        }

        // Finally add tracks
        if (receivedTracks.isNotEmpty()) {
            val player = addTracksToPlayerUseCase.trackPlayer
            player.logger.info("addTracks")
            for (track in receivedTracks) {
                // The wrapper records whether the track carried its own player context.
                val hasContext = track.playerContext != null
                val uri = track.uri?.let {
                    // A uri that fails to parse yields null instead of throwing, so the loop
                    // carries on with the other tracks.
                    try {
                        Uri.parse(it.toString())
                    } catch (e: Exception) {
                        null
                    }
                }
                val queue = player.queueMediaSourceManager
                val trackWrapper = TrackWrapper(track, hasContext)
                // Every track gets its own media source built from the queue's data source
                // factory, using the custom load error policy. The track's wrapper is attached as
                // the media item's tag.
                val mediaSource =
                    ProgressiveMediaSource.Factory(queue.dataSourceFactory, DefaultExtractorsFactory())
                        .setLoadErrorHandlingPolicy(CustomLoadErrorHandlingPolicy())
                        .createMediaSource(MediaItem.Builder().setUri(uri).setTag(trackWrapper).build())
                queue.mediaItems.addMediaSource(mediaSource)
            }
            // The update carries the queue size after appending and exactly the list of tracks
            // that were added.
            player.trackPlayerInfoSink.queueUpdates.setValue(
                QueueUpdate(player.queueMediaSourceManager.mediaItems.size, TracksAdded(receivedTracks)),
            )
            player.logger.info(
                "addTracks: should attempt playback with: playWhenTracksAdded: ${player.isPlayPending}. " +
                    "queue size: ${player.queueMediaSourceManager.mediaItems.size}",
            )
            // The pending flag is cleared before launching, so one play request starts playback
            // only once. The size check keeps it from starting on an empty queue.
            if (player.isPlayPending && player.queueMediaSourceManager.mediaItems.size > 0) {
                player.logger.info("addTracks: flag playWhenTracksAdded was set, starting playback.")
                player.isPlayPending = false
                // Playback starts in a coroutine launched on the player, so this method returns
                // without waiting for it.
                player.launch { player.acquireFocusAndPlay() }
            }
        } else {
            logger.fatal("Received a response with 0 tracks with audio.")

            // Stop if buffering and there are no new tracks
            val state = trackPlayerInfoStream.getTrackStatus()
            // With no status or when not buffering, an empty result leaves playback running.
            if (state != null && state.isBuffering) {
                logger.warn(
                    "Received a response with 0 tracks while buffering, assuming out of tracks, and stopping.",
                )
                stopUseCase.trackPlayer.stop()
            }
        }

        // Success is returned even when no tracks were added; only a fetch Failure produces
        // Failure.
        return Success(Unit)
    }
}
