package app.channels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache2.ChannelWithTrackInfo
import app.model.state.Failure
import java.util.Collections
import kotlinx.coroutines.launch

/**
 * The member's followed channels: listed in their saved order; in edit mode the cells can be
 * dragged to a new place (the new order is saved on the server at the drop) or removed.
 */
class FollowedChannelsViewModel : ChannelsViewModel() {

    /** Edit mode: the cells show as editable (drag handle, remove button). */
    val editing = MutableLiveData(false)

    /** Failed saves and removals, for the screen to tell. */
    val saveFailed = MutableLiveData<Throwable?>()

    override suspend fun loadChannels(source: ChannelFilterType) {
        launchPremiumUpdates()
        loadFollowedChannels()
    }

    override suspend fun ChannelWithTrackInfo.toUiModel(): ChannelSession =
        if (editing.value == true) EditableChannelItem(channel) else rowOf(this)

    fun toggleEditing() {
        editing.value = editing.value != true
        viewModelScope.launch { buildItems() }
    }

    /**
     * Moves a channel one place during a drag. The positions are the list's, leading rows
     * included, so they are taken relative to the first editable row.
     */
    fun onChannelPositionChanged(from: Int, to: Int) {
        val rows = (channelsState.value as? ChannelsUpdated)?.items ?: return
        val first = rows.indexOfFirst { it is EditableChannelItem }
        val channels = channelList?.toMutableList() ?: return
        if (first == -1 || from < first || to < first) return
        Collections.swap(channels, from - first, to - first)
        channelList = channels
        channelsItems = channels.mapNotNull { c -> channelsItems.firstOrNull { it.channel.id == c.id } }
        viewModelScope.launch { buildItems() }
    }

    /** Saves the order shown as the member's favourites; a failed save reloads the saved order. */
    fun onChannelsReorderingFinished() {
        val member = getFollowedChannelsUseCase.currentMember() ?: return
        val channels = channelList ?: return
        viewModelScope.launch {
            val result = getFollowedChannelsUseCase.updateFollowedChannels(member.id, channels)
            if (result is Failure) {
                saveFailed.value = result.throwable
                loadFollowedChannels()
            }
        }
    }

    /** Unfollows a channel from its remove button and lists the rest. */
    fun removeFollowedChannel(id: Long) {
        val channel = channelList?.firstOrNull { it.id == id } ?: return
        viewModelScope.launch {
            val result = getFollowedChannelsUseCase.unfollowChannel(channel)
            if (result is Failure) saveFailed.value = result.throwable
            loadFollowedChannels()
        }
    }
}
