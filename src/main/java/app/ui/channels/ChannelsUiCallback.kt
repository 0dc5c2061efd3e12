/*
 * Routes values to a BaseChannelsFragment, with the handler picked by kind. The list-size handler
 * builds the grid and wires an adapter whose clicks come back through two more instances of this
 * class. It then observes channel state through a kind-0 instance and reloads. The state handler
 * toggles the progress indicator, lets the fragment render, and shows a long toast on failure.
 */
package app.ui.channels

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.channels.ChannelsUiState as ChannelsState
import app.channels.ChannelsUiState.Failed as FailedChannelsState
import app.channels.ChannelsUiState.Loading as LoadingChannelsState
import app.ui5.GridSpacingDecoration
import com.obrezo.app.R
import layout.ContainerSize
import listing.StandardListContext

// kind selects the handler: 0 state, 1 list size, 4 channel click, else the channel's sheet
class ChannelsUiCallback(private val fragment: BaseChannelsFragment,
                         private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast assumes only ChannelsUiState values reach kind 0, and any other type
                // throws ClassCastException.
                val state = value as ChannelsState
                val binding = fragment.binding
                // The indicator shows only while the state is the Loading object, so every other
                // state, Failed included, hides it.
                binding.activityIndicator.isVisible = state == LoadingChannelsState
                fragment.renderState(state)
                if (state is FailedChannelsState) {
                    val context = fragment.requireActivity()
                    Toast.makeText(context, fragment.resources.getString(
                            2132017412), Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val size = value as ContainerSize
                val width = size.width
                val binding = fragment.binding
                val itemWidth = fragment.resources.getDimensionPixelSize(2131165409)
                val spacing = fragment.resources.getDimensionPixelSize(2131165406)
                val maxColumns = fragment.resources.getInteger(2131427337)
                // Columns are as many items as fit, capped at the maximum. At least one column is
                // used, even when the width is narrower than one item. For example, width
                // 1080, item 300, max 4 and spacing 16 give 3 columns of (1080 - 4*16)/3 = 338 px.
                val columns = Math.max(1, Math.min(width / itemWidth, maxColumns))
                // Spacing is subtracted columns + 1 times, one gap on each side of every column,
                // and integer division drops leftover pixels, so 1016 / 3 gives 338 with 2 px
                // unused.
                val columnWidth = (width - (columns + 1) * spacing) / columns
                val isOtherListContext = fragment.getListContext() != StandardListContext.FOLLOWED
                val stickyView = fragment.premiumBannerView
                // Kinds 4 and 5 route cell clicks and sheet requests back into this class, while
                // removal and drag starts go straight to the fragment.
                val adapter = ChannelsAdapter(columnWidth, isOtherListContext, stickyView,
                        ChannelsUiCallback(fragment, 4), ChannelsUiCallback(fragment, 5),
                        fragment::onRemoveFollowedChannelClick, fragment::onChannelDragStarted)
                fragment.channelsAdapter = adapter
                val list = binding.channelsList
                val manager = fragment.createGridLayoutManager(columns)
                manager.spanSizeLookup = ChannelsSpanSizeLookup(fragment, manager, 0)
                list.layoutManager = manager
                list.addItemDecoration(GridSpacingDecoration(spacing))
                list.adapter = fragment.channelsAdapter
                // onListRefresh runs after the adapter is set on the list, so a subclass that
                // attaches to binding.channelsList sees the new adapter.
                fragment.onListRefresh()
                fragment.getViewModel().channelsState.observe(fragment.viewLifecycleOwner,
                        Observer(ChannelsUiCallback(fragment, 0)))
                fragment.reloadChannels()
            }
            4 -> {
                val channelId = value as Long
                val viewModel = fragment.getViewModel()
                val listContext = fragment.getListContext()
                viewModel.onChannelSelected(channelId, listContext)
            }
            else -> {
                val channelId = value as Long
                // Every kind besides 0, 1 and 4 opens the channel cell context menu, passing the
                // id as channelId.
                fragment.findNavController().navigate(R.id.channelCellContextMenu, bundleOf("channelId" to channelId))
            }
        }
    }
}
