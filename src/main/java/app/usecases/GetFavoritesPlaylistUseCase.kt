package app.usecases

import app.model.state.Result
import app.playlist.PlaylistRepository
import app.playlists3.Playlist

/** The member's "favourites" playlist: the tracks they liked (`GET playlists/upvote`). */
class GetFavoritesPlaylistUseCase(val playlistsSource: PlaylistRepository) {
    suspend operator fun invoke(): Result<Playlist?> = playlistsSource.getLatestPlaylist()
}
