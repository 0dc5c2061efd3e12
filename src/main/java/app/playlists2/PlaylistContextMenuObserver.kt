package app.playlists2

import android.view.View
import androidx.lifecycle.Observer
import app.playlists3.Playlist
import com.obrezo.app.R
import com.obrezo.app.ui.playlistBrowsing.PlaylistCellContextMenu

/**
 * The playlist sheet's observers; kind picks the LiveData: 0 edit options (download), 1 own
 * playlist (follow row), 2 delete, 3 edit, 4 follow state, 5 the loaded playlist (title).
 */
class PlaylistContextMenuObserver(private val menu: PlaylistCellContextMenu, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = menu.binding
        when (kind) {
            0 -> binding.downloadButton.visibility = if ((value as List<*>).isEmpty()) View.GONE else View.VISIBLE
            // Own playlists are not followed; any other playlist gets the follow row.
            1 -> if (value == true) {
                binding.contextFollowPlaylistContainer.visibility = View.GONE
            } else {
                binding.contextFollowPlaylistContainer.visibility = View.VISIBLE
                // The follow toggle of ContextMenuClickListener kind 3: dims the row as pending
                // feedback, the follow-state observer restores it.
                binding.contextFollowPlaylistContainer.setOnClickListener {
                    binding.contextFollowPlaylistContainer.alpha = 0.33f
                    val viewModel = menu.getViewModel()
                    viewModel.followRunner.execute { viewModel.toggleFollow() }
                }
            }
            2 -> binding.deleteButton.visibility = if (value == true) View.VISIBLE else View.GONE
            3 -> binding.editButton.visibility = if (value == true) View.VISIBLE else View.GONE
            // Unknown (null) keeps the row dimmed and disabled until true or false arrives.
            4 -> {
                val followed = value as Boolean?
                binding.contextFollowPlaylistContainer.isEnabled = followed != null
                binding.contextFollowPlaylistContainer.alpha = if (followed == null) 0.33f else 1f
                binding.contextFollowPlaylistText.setText(if (followed == true) R.string.playlist_menu_unfollow else R.string.playlist_menu_follow)
            }
            else -> binding.titleTextView.text = (value as Playlist?)?.name
        }
    }
}
