package playlistDetail

import app.playlist.detail.PlaylistDetailViewModel
import app.playlist.detail.PlaylistState
import app.cache2.Track
import app.cache2.ContentType
import app.playlists3.Tag
import app.ui.components.PlaylistItemContent
import app.ui.common.PlaceholderIcon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import org.joda.time.Duration
import yf.K_2

@Composable
fun PlaylistDetailScreen(vm: PlaylistDetailViewModel) {
    // Both flows are collected here, and the tracks come from their own flow rather than from the
    // state.
    val fullscreenState = vm.playlistState.collectAsState()
    val fullscreenTracks = vm.tracks.collectAsState()
    // Every state other than PlaylistDetail shows only the placeholder icon.
    when (val state = fullscreenState.value) {
        is PlaylistState.PlaylistDetail -> {
            with(state) {
                PlaylistItemContent(
                    playlist = playlist,
                    tracks = fullscreenTracks.value,
                    isPlaying = isPlaying,
                    isFollowing = isFollowed,
                    onFollowClick = vm::toggleFollowing,
                    onPlayPauseClick = vm::togglePlayback,
                    onShareClick = vm::sharePlaylist,
                    onLikesClick = vm::toLikes,
                    onCuratorClick = vm::toCurator,
                    onTrackClick = vm::openTrackDialog,
                )
            }
        }
        else -> {
            PlaceholderIcon()
        }
    }
}

/**
 * Preview data: five copies of one track that differ only in title. The 243 s duration shows as
 * 4:03.
 */
val sampleTracks: List<Track> = run {
    K_2.c()
    listOf(Tag(1L, "techno", null))
    K_2.c()
    ContentType.CHANNEL_FILTER
    val track = Track(
        null, null, null, null, 1L, Duration.standardSeconds(243L),
        "Track Title Lorem ipsum dolor sit amet long", "Track Artist",
        null, null, null, null, null, null
    )
    listOf(
        track.copy(title = "Track Title One Lorem sit Amet Consectetur"),
        track.copy(title = "Track Title Two"),
        track.copy(title = "Track Title Three"),
        track.copy(title = "Track Title Four"),
        track.copy(title = "Track Title Five"),
    )
}
