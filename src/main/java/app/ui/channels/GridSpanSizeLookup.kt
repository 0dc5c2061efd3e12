/*
 * Tells a grid how many columns each row takes. For the channels fragment (kind 0), channel and
 * editable channel cells take one column; for any other kind, the playlists fragment's playlist
 * cells do. Every other row, such as a header, fills the full width.
 */
package app.ui.channels

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.channels.ChannelItem
import app.channels.ChannelSessionPlaceholder as ChannelsHeader
import app.channels.EditableChannelItem
import app.playlists2.BasePlaylistsFragment
import app.playlist.followed.PlaylistItem

class GridSpanSizeLookup(
    val fragment: Fragment,
    val layoutManager: GridLayoutManager,
    val kind: Int,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val spanSize: Int
        when (kind) {
            0 -> {
                // For kind 0 the fragment must be a BaseChannelsFragment, or this cast throws.
                val items = (fragment as BaseChannelsFragment).channelsAdapter?.items
                // Null, empty or too-short items also fill the row: with spanCount 3 and 5 items,
                // position 7 returns 3.
                spanSize = if (items != null && items.isNotEmpty() && items.size > position) {
                    when (items[position]) {
                        ChannelsHeader -> layoutManager.spanCount
                        is ChannelItem,
                        is EditableChannelItem,
                        -> 1
                        else -> layoutManager.spanCount
                    }
                } else layoutManager.spanCount
            }
            else -> {
                spanSize = if ((fragment as BasePlaylistsFragment).playlistsAdapter?.items?.takeIf { it.size > position }?.let { it[position] } is PlaylistItem) 1 else layoutManager.spanCount
            }
        }
        return spanSize
    }

}
