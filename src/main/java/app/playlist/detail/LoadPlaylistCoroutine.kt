/*
 * Fetches the detail of playlistId and, only on Success, hands the host the playlist and its
 * follow flag. On any result it then replaces the host's job with one observing player info.
 */
package app.playlist.detail

import androidx.lifecycle.viewModelScope
import app.model.state.Success
import app.playlists3.Playlist
import kotlinx.coroutines.launch

class LoadPlaylistCoroutine(
    private val viewModel: PlaylistActionsHost,
    private val playlistId: Long,
) {
    suspend operator fun invoke() {
        val vm = viewModel
        val result = vm.getPlaylistUseCase.playlistsManager.getPlaylistDetailById(playlistId)
        if (result is Success<*>) {
            val playlist = result.data as Playlist?
            vm.playlistLiveData.k(playlist)
            vm.isFollowedLiveData.k(
                if (playlist == null) null else vm.isPlaylistFollowedUseCase.followedPlaylistsManager.isFollowed(playlist)
            )
        }
        // Cancelling first keeps a single observer job running.
        vm.job?.cancel()
        vm.job = vm.viewModelScope.launch { vm.observePlayerInfo() }
    }
}
