/*
 * Tells a list differ which rows are the same item and whether their content changed, for one of
 * two row families selected by kind. Both methods first cast the items to ChannelSession or
 * PlaylistEntry, so passing the other family throws ClassCastException. Identity is keyed on
 * channel id or playlist id, while singleton rows such as placeholders and headers match only
 * themselves.
 */
package app.ui.channels

import app.channels.ChannelItem
import app.channels.ChannelSession
import app.channels.ChannelSessionPlaceholder
import app.channels.EditableChannelItem
import app.playlist.followed.BannerEmpty
import app.playlist.followed.PlaylistEmptyEntry
import app.playlist.followed.PlaylistEntry
import app.playlist.followed.PlaylistItem
import app.playlist.followed.PlaylistLoadingEntry
import app.playlist.followed.PremiumHeaderEntry
import recycler.ItemDiffCallback

/** Compares channel sessions when [kind] is 0 and followed playlist entries otherwise. */
class ChannelItemDiffCallback(val kind: Int) : ItemDiffCallback() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                oldItem as ChannelSession
                newItem as ChannelSession
                when (oldItem) {
                    // The placeholder always reports unchanged content, because its identity is
                    // already settled in areItemsTheSame.
                    ChannelSessionPlaceholder -> true
                    is ChannelItem -> newItem is ChannelItem
                        && oldItem.nowPlayingInfo == newItem.nowPlayingInfo
                        && oldItem.isFollowed == newItem.isFollowed
                    is EditableChannelItem -> newItem is EditableChannelItem
                        && oldItem.channel.id == newItem.channel.id
                    else -> false
                }
            }
            else -> {
                oldItem as PlaylistEntry
                newItem as PlaylistEntry
                when (oldItem) {
                    PlaylistLoadingEntry, PremiumHeaderEntry, BannerEmpty -> true
                    is PlaylistItem -> newItem is PlaylistItem
                        && oldItem.playlist.playlistId == newItem.playlist.playlistId
                    PlaylistEmptyEntry -> false
                }
            }
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                oldItem as ChannelSession
                newItem as ChannelSession
                // A ChannelItem and an EditableChannelItem with the same channel id count as the
                // same row; for example, ChannelItem with id 7 and EditableChannelItem with id 7
                // match here, and areContentsTheSame then reports a change because their types
                // differ. Switching into or out of editing therefore keeps the row in place.
                when (oldItem) {
                    ChannelSessionPlaceholder -> newItem == oldItem
                    is ChannelItem -> newItem is ChannelItem
                        && newItem.channel.id == oldItem.channel.id
                        || newItem is EditableChannelItem
                        && newItem.channel.id == oldItem.channel.id
                    is EditableChannelItem -> newItem is EditableChannelItem
                        && newItem.channel.id == oldItem.channel.id
                        || newItem is ChannelItem
                        && newItem.channel.id == oldItem.channel.id
                    else -> false
                }
            }
            else -> {
                oldItem as PlaylistEntry
                newItem as PlaylistEntry
                when (oldItem) {
                    PlaylistLoadingEntry, PremiumHeaderEntry, BannerEmpty -> newItem == oldItem
                    is PlaylistItem -> newItem is PlaylistItem
                        && newItem.playlist.playlistId == oldItem.playlist.playlistId
                    // PlaylistEmptyEntry is never the same item, not even as itself, so each diff
                    // removes and reinserts it.
                    PlaylistEmptyEntry -> false
                }
            }
        }
    }
}
