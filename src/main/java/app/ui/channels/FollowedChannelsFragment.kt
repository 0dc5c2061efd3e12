/*
 * Shows followed channels and lets them be reordered by dragging or removed. The list-size
 * callback calls onListRefresh after the grid is built. Each call attaches a new ItemTouchHelper
 * whose ChannelDragCallback sends every move and the final drop to FollowedChannelsViewModel.
 * renderState swaps the list for an empty-state layout, and the edit menu stays on the activity
 * only while the fragment is resumed.
 */
package app.ui.channels

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowseFilter
import app.channel3.FollowedFilter
import app.channels.ChannelFilterType
import app.channels.ChannelsUiState as ChannelsState
import app.channels.ChannelsUiState.Empty as EmptyChannelsState
import app.channels.FollowedChannels
import app.channels.FollowedChannelsViewModel
import handlers.FragmentClickListener
import listing.StandardListContext
import listing.StandardListContext as ListContext
import menu.ChannelsMenuProvider
import spans.HighlightSpan

class FollowedChannelsFragment : BaseChannelsFragment() {


    /**
     * Held so onChannelDragStarted can start a drag; it stays null until onListRefresh runs, and
     * until then startDrag is skipped.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private val channelsViewModel: FollowedChannelsViewModel by viewModels()

    override fun getViewModel(): FollowedChannelsViewModel = channelsViewModel

    private val listContext = StandardListContext.FOLLOWED

    private val editMenuProvider = ChannelsMenuProvider(this, 2)

    override fun getSource(): ChannelFilterType = FollowedChannels

    override fun createItemProvider(): BrowseFilter = FollowedFilter

    override fun onStart() {
        // Removing the provider before each add in onResume, and again on start and pause, keeps
        // at most one copy of editMenuProvider on the activity.
        requireActivity().removeMenuProvider(editMenuProvider)
        super.onStart()
    }

    override fun onPause() {
        requireActivity().removeMenuProvider(editMenuProvider)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        activity.removeMenuProvider(editMenuProvider)
        activity.addMenuProvider(editMenuProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        super.onViewCreated(view, savedInstanceState)

        binding.emptyStateButton.setOnClickListener(FragmentClickListener(this, 1))

        val text = getString(2132017846)
        val highlight = getString(2132017521)
        val spannableText = SpannableStringBuilder(text)
        // The span covers the first occurrence of the highlight string in the label text, so for
        // text "Tap Follow to add" and highlight "Follow" it runs from 4 to 10.
        val highlightStart = text.indexOf(highlight)
        val highlightEnd = highlight.length + highlightStart
        spannableText.setSpan(HighlightSpan(requireContext(), 2131100122), highlightStart, highlightEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.emptyStateLabel.text = spannableText
    }

    override fun getListContext(): ListContext = listContext

    override fun onChannelDragStarted(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }

    override fun onListRefresh() {
        // Each call builds a fresh callback with empty drag positions. onChannelPositionChanged
        // gets every one-step move, and onChannelsReorderingFinished runs when the dragged cell is
        // released.
        val itemTouchHelper = ItemTouchHelper(
                ChannelDragCallback(getViewModel()::onChannelPositionChanged,
                        getViewModel()::onChannelsReorderingFinished))

        itemTouchHelper.attachToRecyclerView(binding.channelsList)
        this.itemTouchHelper = itemTouchHelper
    }

    override fun onRemoveFollowedChannelClick(id: Long) {
        val vm = getViewModel()
        vm.removeFollowedChannel(id)
    }

    override fun renderState(state: ChannelsState) {
        val binding = binding
        super.renderState(state)

        val isEmpty = state is EmptyChannelsState
        if (isEmpty) {
            logger.info("showing empty state")
        }
        // Only the Empty state hides the list, so loading and failure keep it visible alongside
        // the base rendering.
        binding.channelsList.isVisible = !isEmpty
        binding.emptyStateLayout.isVisible = isEmpty
    }
}
