/*
 * Swaps two rows of the editable channel grid by swapping the matching entries in both the view
 * model's channelList and its channelsItems, then rebuilding the rows. Grid positions become
 * channel positions by subtracting the index of the first editable row.
 */
package app.channels

import app.availability.ChannelAvailability
import java.util.Collections

internal suspend fun swapChannelItemsBetween(
    viewModel: EditableChannelsViewModel,
    indexA: Int,
    indexB: Int,
) {
    // Reordering only happens while editing is ON.
    if (viewModel.stateView.value != ChannelAvailability.ON) return

    val items = viewModel.channelList ?: return
    val channels = items.toMutableList()
    val current = viewModel.channelsItems.toMutableList()

    val channelItems = (viewModel.channelsState.value as? ChannelsUiState.ChannelsUpdated)?.items
    // Position of the first editable row; rows before it are not channels.
    val listIndex = channelItems?.indexOfFirst { item -> item is EditableChannelItem }

    val checkable = listIndex ?: return
    if (checkable == -1) return

    // If either position falls before the first editable row, nothing changes; e.g. with checkable
    // 1, grid rows 3 and 5 swap channels 2 and 4.
    if (indexA >= checkable && indexB >= checkable) {
        val channelA = indexA - checkable
        val channelB = indexB - checkable
        Collections.swap(channels, channelA, channelB)
        Collections.swap(current, channelA, channelB)
        viewModel.channelList = channels
        viewModel.channelsItems = current
        viewModel.buildItems()
    }
}
