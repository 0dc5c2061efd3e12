/*
 * Mirrors the local player onto a cast session. Player track changes and elapsed-time ticks arrive
 * through listeners registered in init, are relaunched on playbackScope, and end in updateTrack,
 * which builds a media load request from the track, player context, play status and position.
 * Session lifecycle callbacks become CastState values sent to each CastStateListener in listeners,
 * and a started session also pushes the current track at once. pendingTrack holds the latest
 * requested track and castTrack the one ElapsedTimeUpdater last acted on, so the two listener
 * paths share that state.
 */
package app.cast

import usecase.ElapsedTimeListenerAdapter
import usecase.GetCurrentElapsedTimeInPlayerUseCase
import usecase.GetCurrentTrackInPlayerUseCase
import usecase.GetPlayerContextUseCase
import usecase.GetPlayerStatusUseCase
import usecase.OnElapsedTimeUpdatedUseCase
import usecase.OnPlayerTrackUpdateUseCase

import Ic.b_2
import Ic.c_2
import Ic.h_2
import Ic.i_2

import Jc.e_2
import Jc.f_2

import app.cache2.Track

import android.content.Context
import android.net.Uri

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.internal.Preconditions

import logging.Logger

import castlistener.CastStateListener
import caststate.CastState

import artwork.artworkPath
import images.resizedImageUrl

import kotlinx.coroutines.launch

import player.AlbumContext
import player.ArtistContext
import player.ElapsedTimeStatus
import player.NoContext
import player.PlaybackCoroutineScope
import player.PlaylistContext

class CastProvider(
    val context: Context,
    val playerContext: GetPlayerContextUseCase,
    val currentTrackInPlayer: GetCurrentTrackInPlayerUseCase,
    val elapsedTimeInPlayer: GetCurrentElapsedTimeInPlayerUseCase,
    val playerStatus: GetPlayerStatusUseCase,
    onPlayerTrackUpdateUseCase: OnPlayerTrackUpdateUseCase,
    onElapsedTimeUpdatedUseCase: OnElapsedTimeUpdatedUseCase,
    val playbackScope: PlaybackCoroutineScope,
) : i_2<c_2> {

    val log: Logger = Logger("CastProviderImpl")
    val sessionManager: h_2 = b_2.b(context).a()

    /**
     * Held as an immutable set: it changes by assigning a new set, and each callback iterates
     * whichever set it read at that moment.
     */
    var listeners: Set<CastStateListener> = emptySet()
    /**
     * ElapsedTimeUpdater sets this to pendingTrack when they differ, so elapsed-time ticks reload
     * the cast media once per new track instead of on every tick.
     */
    var castTrack: Track? = null
    /**
     * Set at the start of every updateTrack call, even with null, so it records the latest
     * requested track even when there is no session.
     */
    var pendingTrack: Track? = null

    init {
        // Each player track change is pushed with the elapsed time read at that moment, launched
        // on playbackScope rather than run inside the listener.
        val trackListener: (Track?) -> Unit = { track ->
            playbackScope.launch {
                updateTrack(track, elapsedTimeInPlayer.repository.currentElapsedTime())
            }
        }
        // Null elapsed-time updates are forwarded as well; ElapsedTimeUpdater drops them.
        val elapsedTimeListener: (ElapsedTimeStatus?) -> Unit = { elapsedTime ->
            playbackScope.launch {
                ElapsedTimeUpdater(elapsedTime, this@CastProvider).update()
            }
        }
        sessionManager.a(this)
        onPlayerTrackUpdateUseCase.addListener(trackListener)
        onElapsedTimeUpdatedUseCase.repository.elapsedTimeListeners.addListener(
            ElapsedTimeListenerAdapter(elapsedTimeListener)
        )
    }

    val castSession: e_2?
        get() {
            // Returns null before the main-thread check when sessionManager.c() yields null;
            // otherwise Preconditions.checkMainThread throws IllegalStateException off the main
            // thread.
            val session = sessionManager.c() ?: return null
            Preconditions.checkMainThread("Must be called from the main thread.")
            return session.j
        }

    /**
     * False whenever sessionManager.c() yields null.
     */
    fun isCastingCurrentTrack(): Boolean = sessionManager.c()?.a() ?: false

    /**
     * Does nothing beyond recording pendingTrack when track is null or there is no session.
     * Example: a track 95 s into playback while the player is paused loads with autoplay false and
     * a start position of 95000 ms.
     */
    fun updateTrack(track: Track?, elapsedTime: ElapsedTimeStatus) {
        log.debug("updateTrack: updating cast session with track: $track")
        pendingTrack = track
        track?.let {
            // castSession is read again here and in the block below, so each block sees the
            // session that exists at that point; the branch depends on A().
            castSession?.apply {
                Preconditions.checkMainThread("Must be called from the main thread.")
                if (!A()) {
                    e_2.s()
                } else {
                    e_2.B(f_2(this, 2))
                }
            }

            castSession?.apply {
                // A missing player status counts as not playing, so the receiver loads paused.
                val isPlaying = playerStatus.repository.currentStatus()?.isPlaying ?: false
                val position = elapsedTime.duration.millis
                // The artist field carries the player context name: an album's artist, an artist's
                // name or a playlist's name. Null or NoContext leaves it unset, and any other
                // context type throws NoWhenBranchMatchedException.
                val playlistName = when (val playlist = playerContext.repository.currentPlayerContext()) {
                    is AlbumContext -> playlist.album.artistName
                    is ArtistContext -> playlist.artist.name
                    is PlaylistContext -> playlist.playlist.name
                    else -> if (playlist != null && playlist != NoContext) {
                        throw NoWhenBranchMatchedException()
                    } else {
                        null
                    }
                }

                // The track id becomes the content id and the track URI the content URL; the
                // duration arguments are left at MediaInfo.UNKNOWN_DURATION.
                val mediaInfo = MediaInfo(
                    it.id.toString(),
                    MediaInfo.STREAM_TYPE_BUFFERED,
                    "audio/mp3",
                    MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK).apply {
                        putString(MediaMetadata.KEY_TITLE, it.title())
                        playlistName?.let {
                            putString(MediaMetadata.KEY_ARTIST, it)
                        }

                        // Here it is still the track. Artwork is added only when the track has an
                        // artwork path, sized in pixels from a dimension resource so it follows
                        // screen density.
                        artworkPath(it)?.let { path ->
                            val size = context.resources.getDimensionPixelSize(R.dimen.playlist_icon_size_medium)
                            resizedImageUrl(size, 12, path)
                        }?.let { url ->
                            try {
                                // Width and height are passed as 0; a URL that fails to parse is
                                // logged and the track loads without artwork.
                                addImage(WebImage(Uri.parse(url), 0, 0))
                            } catch (exception: Exception) {
                                log.error("Failed to parse image url: $url", exception)
                            }
                        }
                    },
                    MediaInfo.UNKNOWN_DURATION,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    MediaInfo.UNKNOWN_DURATION,
                    null,
                    it.uri()?.toString() ?: "",
                    null,
                    null
                )
                // Autoplay follows the local play state, the start position is the elapsed time in
                // milliseconds, and the playback rate is 1.0.
                val request = MediaLoadRequestData(
                    mediaInfo,
                    null,
                    isPlaying,
                    position,
                    1.0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L
                )
                // Same main-thread requirement as the getter; the request is used only in the
                // branch where A() is true.
                Preconditions.checkMainThread("Must be called from the main thread.")
                if (!A()) {
                    e_2.s()
                } else {
                    e_2.B(Jc.g(this, request, 1))
                }
            }
        }
    }

    /**
     * Ending, resuming and starting callbacks only log. The other five map to a CastState for
     * listeners, with both a failed start and a failed resume reported as FAILED.
     */
    override fun onSessionEnded(session: c_2, error: Int) {
        log.debug("onSessionEnded, error: $error")
        listeners.forEach { it.onStateChanged(CastState.ENDED) }
    }

    override fun onSessionEnding(session: c_2) {
        log.debug("onSessionEnding")
    }

    override fun onSessionResumeFailed(session: c_2, error: Int) {
        log.debug("onSessionResumeFailed, error: $error")
        listeners.forEach { it.onStateChanged(CastState.FAILED) }
    }

    override fun onSessionResumed(session: c_2, wasSuspended: Boolean) {
        log.debug("onSessionResumed, wasSuspended: $wasSuspended")
        listeners.forEach { it.onStateChanged(CastState.RESUMED) }
    }

    override fun onSessionResuming(session: c_2, sessionId: String) {
        log.debug("onSessionResuming, sessionId: $sessionId")
    }

    override fun onSessionStartFailed(session: c_2, error: Int) {
        log.debug("onSessionStartFailed, error: $error")
        listeners.forEach { it.onStateChanged(CastState.FAILED) }
    }

    /**
     * Pushes the current player track and elapsed time before listeners hear STARTED, so the
     * receiver starts from the local position.
     */
    override fun onSessionStarted(session: c_2, sessionId: String) {
        log.debug("onSessionStarted, sessionId: $sessionId")
        log.debug("updateCastWithCurrentTrack")
        updateTrack(currentTrackInPlayer.repository.currentTrack(), elapsedTimeInPlayer.repository.currentElapsedTime())
        listeners.forEach { it.onStateChanged(CastState.STARTED) }
    }

    override fun onSessionStarting(session: c_2) {
        log.debug("onSessionStarting")
    }

    override fun onSessionSuspended(session: c_2, reason: Int) {
        log.debug("onSessionSuspended, reason: $reason")
        // Suspension is reported to listeners as PAUSED.
        listeners.forEach { it.onStateChanged(CastState.PAUSED) }
    }
}
