package playlistDetail

import app.playlist.detail.PlaylistDetailViewModel
import app.playlist.detail.PlaylistDetail
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import app.cache2.Track
import app.ui.components.PlaylistItemContent
import app.ui.common.PlaceholderIcon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
fun PlaylistDetailScreen(vm: PlaylistDetailViewModel) {
    // Both flows are collected here, and the tracks come from their own flow rather than from the
    // state.
    // The view model's trackHistory holds the state, its playlistState the tracks.
    val fullscreenState = remember(vm) { vm.trackHistory.asFlow() }.collectAsState(null)
    val fullscreenTracks = remember(vm) { vm.playlistState.asFlow() }.collectAsState(null)
    // Every state other than PlaylistDetail shows only the placeholder icon.
    when (val state = fullscreenState.value) {
        is PlaylistDetail -> {
            with(state) {
                PlaylistItemContent(
                    playlist = playlist,
                    tracks = fullscreenTracks.value?.filterIsInstance<Track>(),
                    isPlaying = isPlaying,
                    isFollowing = isFollowed,
                    onFollowClick = vm::toggleFollowing,
                    onPlayClick = vm::togglePlayback,
                    onShareClick = vm::sharePlaylist,
                    onLikesClick = vm::toLikes,
                    onMoreClick = vm::toCurator,
                    onTagClick = vm::openTrackDialog,
                )
            }
        }
        else -> {
            PlaceholderIcon()
        }
    }
}
