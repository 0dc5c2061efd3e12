package app.playlists2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.playlist.followed.PlaylistEntry
import app.playlist.followed.PlaylistItem

/**
 * A playlist tile of the playlists grid. A click opens the row's playlist through onFollowClick, a
 * long click its sheet through onHeaderClick; both only for the playlist the row shows.
 */
class PlaylistViewHolder(
    val containerView: View,
    val playlistsType: Int,
    private val onFollowClick: (PlaylistEntry) -> Unit,
    private val onHeaderClick: (PlaylistEntry) -> Unit,
) : RecyclerView.ViewHolder(containerView) {

    /** The row bound last. */
    var item: PlaylistItem? = null

    private fun rowOf(playlistId: Long): PlaylistItem? = item?.takeIf { it.playlist.playlistId == playlistId }

    fun onClick(playlistId: Long) {
        rowOf(playlistId)?.let(onFollowClick)
    }

    fun onLongClick(playlistId: Long): Boolean {
        rowOf(playlistId)?.let(onHeaderClick)
        return true
    }
}
