/*
 * Turns the current player context into a tune-in request and hands it on. invoke reads the
 * context, builds a radio, playlist or show-episode request when the needed key or slugs are
 * present, then runs the player's suspend task, stops the player and passes the request to the
 * PlayerConfig callback, or stores it as pending when no callback is set.
 */
package app.di

import app.channel3.ChannelFilterMapper
import app.playback4.TrackPlayer
import player.ChannelPlayerContextInfo
import player.PlayerConfig
import player.PlaylistPlayerContextInfo
import player.PlaylistTuneInRequest
import player.RadioTuneInRequest
import player.ShowEpisodeTuneInRequest
import player.ShowPlayerContextInfo

class TuneInUseCase(
  val getPlayerContextUseCase: CurrentPlayerContextUser,
  val tuneInRequestManager: PlayerConfig,
) {
  suspend operator fun invoke(player: TrackPlayer) {
    // With no context, nothing is stopped or sent.
    val playerContext = getPlayerContextUseCase.currentPlayerContextHolder.current() ?: return

    val tuneInRequest = when (playerContext) {
      is ChannelPlayerContextInfo -> {
        val channelKey = playerContext.channel.key
        // A missing channelListContext falls back to the default (popular) filter.
        channelKey?.let { RadioTuneInRequest(it, playerContext.channelListContext ?: ChannelFilterMapper) }
      }

      is PlaylistPlayerContextInfo -> {
        playerContext.playlist.slug?.let { PlaylistTuneInRequest(it) }
      }

      is ShowPlayerContextInfo -> {
        val showSlug = playerContext.show.slug
        val episodeSlug = playerContext.episode.slug
        if (showSlug != null && episodeSlug != null) {
          ShowEpisodeTuneInRequest(showSlug = showSlug, episodeSlug = episodeSlug)
        } else {
          null
        }
      }

      else -> null
    }

    // A context missing its key or slugs, or of another kind, leaves the player untouched.
    if (tuneInRequest != null) {
      player.runSuspendTask()
      player.stop()

      val callback = tuneInRequestManager.callback
      if (callback != null) {
        callback(tuneInRequest)
      } else {
        tuneInRequestManager.pendingRequest = tuneInRequest
      }
    }
  }
}
