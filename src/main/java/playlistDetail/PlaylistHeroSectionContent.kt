/*
 * Wraps a playlist, its following and playing flags and four click callbacks into one composable
 * column lambda. That lambda draws the playlist's hero section and places the action row inside
 * it. The flags and callbacks are passed through unchanged, so the actions show the state this
 * object was built with until a new instance replaces it.
 */
package playlistDetail

import app.playlists3.Playlist
import app.ui.components.PlaylistHeroActions
import app.ui.components.PlaylistHeroSection
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class PlaylistHeroSectionContent(
    val playlist: Playlist,
    val isFollowing: Boolean,
    val isPlaying: Boolean,
    val onFollowClick: () -> Unit,
    val onPlayClick: () -> Unit,
    val onShareClick: () -> Unit,
    val onMoreClick: () -> Unit
) {
    // Content of the blurry background hero section
    val content: @Composable ColumnScope.() -> Unit = {
        PlaylistHeroSection(playlist) {
            PlaylistHeroActions(
                playlist,
                isFollowing,
                isPlaying,
                onFollowClick,
                onPlayClick,
                onShareClick,
                onMoreClick,
            )
        }
    }
}
