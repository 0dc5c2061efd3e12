/*
 * Turns a tune-in request into playback, with one branch per request type, and reports the outcome
 * as a Result. Channel requests look up the key in the full channel list and hand the matching id
 * to PlayChannelUseCase, which loads the channel list again. Playlist requests fetch the playlist
 * by slug and launch it as the player's context. Episode requests fetch the show and the episode
 * and start them through initPlayback.
 */
package app.player

import app.api2.ApiService
import app.di.PlayWithContextUseCase
import app.di.initPlayback
import app.episode.GetEpisodeBySlugUseCase
import app.main2.PlayTuneInRequestUseCase
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playlists.GetPlaylistUseCase
import app.playset.PlaySetListener
import player.PlaylistPlayerContextInfo
import player.PlaylistTuneInRequest
import player.RadioTuneInRequest
import player.ShowEpisodeTuneInRequest
import player.TuneInRequest
import shows.toShow

/**
 * Plays a tune-in request (what player.PlayerConfig delivers): a channel by its key, a playlist by
 * its slug (`playlists/{id}/play`), a show's episode by the show's and the episode's slugs.
 */
internal class TuneInRequestPlayer(
    private val api: ApiService,
    private val playChannelUseCase: PlayChannelUseCase,
    private val getPlaylistUseCase: GetPlaylistUseCase,
    private val playWithContextUseCase: PlayWithContextUseCase,
    private val playSetListener: PlaySetListener,
) : PlayTuneInRequestUseCase {
    /**
     * The first channel with the requested key is played. A failure to load channels is returned
     * unchanged, and a missing key becomes a NoSuchElementException naming the key.
     */
    override suspend fun refreshTask(request: TuneInRequest): Result<Unit> = when (request) {
        is RadioTuneInRequest -> when (val channels = api.getChannels()) {
            is Success -> channels.value.firstOrNull { it.key == request.channelKey }
                ?.let { playChannelUseCase.playChannel(it.id, request.listContext) }
                ?: Failure(NoSuchElementException("No channel ${request.channelKey}"))
            is Failure -> channels
        }
        is PlaylistTuneInRequest -> when (val playlist = getPlaylistUseCase.getPlaylistDetailBySlug(request.playlistSlug)) {
            is Success -> playWithContextUseCase.launchPlayback(PlaylistPlayerContextInfo(playlist.value), true)
            is Failure -> playlist
        }
        is ShowEpisodeTuneInRequest -> {
            // The show and the episode are both fetched, one after the other, before either result
            // is checked.
            val show = api.getShowBySlug(request.showSlug)
            val episode = GetEpisodeBySlugUseCase(api)(request.showSlug, request.episodeSlug)
            // When both lookups fail, the show's failure is the one returned.
            when {
                show is Failure -> show
                episode is Failure -> episode
                else -> {
                    // The episode lookup can succeed with a null value, meaning no such episode;
                    // that case becomes a NoSuchElementException naming the episode slug.
                    val found = (episode as Success).value ?: return Failure(NoSuchElementException("No episode ${request.episodeSlug}"))
                    // initPlayback's result is cast to Result<Unit> to fit this method's return
                    // type.
                    @Suppress("UNCHECKED_CAST")
                    initPlayback(playSetListener, (show as Success).value.toShow(), found) as Result<Unit>
                }
            }
        }
    }
}
