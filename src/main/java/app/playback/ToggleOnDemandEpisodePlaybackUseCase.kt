/*
 * Starts, resumes or pauses on-demand playback of a show's episode. toggleOnDemandPlayback
 * compares the context holder's current context with the requested show and episode, and reads the
 * track status to decide whether to pause. For a different episode, it clears the track player,
 * replaces the context and queues progressive media sources. It then asks the player to take audio
 * focus and play.
 */
package app.playback

import android.content.Context
import app.data.schedule.Episode
import app.data.schedule.Show
import app.playback4.TrackPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import player.PlayerContextHolder
import player.PlayerStateFlows
import player.ShowPlayerContextInfo
import player.TrackWrapper

/**
 * Plays an episode on demand, or pauses it when the player is already playing it: the episode
 * becomes the player's context and its tracks with audio its queue.
 */
class ToggleOnDemandEpisodePlaybackUseCase(
    private val context: Context,
    private val contextHolder: PlayerContextHolder,
    private val playerStateFlows: PlayerStateFlows,
    private val trackPlayer: TrackPlayer,
) {
    suspend fun toggleOnDemandPlayback(show: Show, episode: Episode) {
        val current = contextHolder.current() as? ShowPlayerContextInfo
        // A match needs both the same show id and the same episode slug. A context that is not a
        // show context makes current null, so the comparison is false.
        val sameEpisode = current?.show?.id == show.id && current.episode.slug == episode.slug
        if (sameEpisode && playerStateFlows.getTrackStatus()?.isTryingToPlay == true) {
            trackPlayer.pause()
            return
        }
        // When the same episode is merely paused, this block is skipped: its queue and context are
        // kept, and only playback resumes.
        if (!sameEpisode) {
            // Clearing first keeps the new episode's sources from being added after the previous
            // queue.
            trackPlayer.clear()
            contextHolder.state.value = ShowPlayerContextInfo(show, episode)
            val sources = trackPlayer.queueMediaSourceManager.mediaItems
            val factory = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
            for (track in episode.tracks) {
                // Tracks without a uri are skipped. If no track has audio, the queue stays empty
                // and play is still requested.
                val uri = track.uri ?: continue
                // Each media item is tagged with TrackWrapper(track, true), so the player can tell
                // which track a source belongs to.
                sources.addMediaSource(factory.createMediaSource(MediaItem.Builder().setUri(uri.toString()).setTag(TrackWrapper(track, true)).build()))
            }
        }
        trackPlayer.acquireFocusAndPlay()
    }
}
