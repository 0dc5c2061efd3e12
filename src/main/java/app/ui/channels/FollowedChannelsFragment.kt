package app.ui.channels

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.channels.ChannelFilterViewModel
import app.channels.ChannelsState
import app.channels.EmptyChannelsState
import app.channels.EmptyStateSpec
import app.channels.FollowedChannelsEmptyState
import app.channels.FollowedChannelsViewModel
import app.logfile.TaggedLogger
import di.FragmentInjector
import domain.ChannelOrderSaver
import domain.ChannelTuneSession
import follow.FollowedChannelsLoader
import handlers.BackStackEntryProducer
import handlers.FragmentClickListener
import listing.StandardListContext
import lists.ListContext
import menu.ChannelsMenuProvider
import spans.HighlightSpan
import sync.FollowedChannelsSync
import tracking.ListContextTracker

class FollowedChannelsFragment : BaseChannelsFragment() {

    private val logger = TaggedLogger("FollowedChannelsFragment")

    // Scoped to a back stack entry resolved lazily on first access
    private val filterViewModel: ChannelFilterViewModel by run {
        // All three ViewModelLazy lambdas read this one lazy entry, so store, factory and extras
        // always come from the same back stack entry.
        val backStackEntry = lazy(BackStackEntryProducer(3, this))
        ViewModelLazy(
            ChannelFilterViewModel::class,
            { backStackEntry.value.viewModelStore },
            { backStackEntry.value.defaultViewModelProviderFactory },
            { backStackEntry.value.defaultViewModelCreationExtras }
        )
    }

    private var itemTouchHelper: ItemTouchHelper? = null

    private val channelsViewModel: FollowedChannelsViewModel by viewModels()

    override fun getViewModel(): FollowedChannelsViewModel = channelsViewModel

    private val listContext = StandardListContext.FOLLOWED
    private val emptyStateSpec = FollowedChannelsEmptyState

    private val backPressedCallback = ChannelsMenuProvider(this, 2)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model's fields are set on attach, before onViewCreated renders and loads, so
        // everything it uses must be assigned here.
        val component = FragmentInjector.componentFor(this)
        val vm = getViewModel()
        vm.channelRepository = component.channelRepository()
        vm.followedChannelsRepository = component.followedChannelsRepository()
        val appComponent = component.appComponent
        vm.channelFilters = appComponent.channelFilters()
        vm.playbackController = component.playbackController()
        vm.analytics = appComponent.analyticsProvider.get()
        vm.listContextTracker = ListContextTracker(appComponent.listContextStoreProvider.get())
        vm.memberSession = appComponent.memberSession()
        vm.premiumStatus = component.premiumStatus()
        vm.upsellManager = component.upsellManager()
        component.playbackHelper()
        ChannelTuneSession(appComponent.tuneHistoryProvider.get(), appComponent.tuneEventsProvider.get())
        vm.networkStatus = appComponent.networkStatusProvider.get()
        vm.followedChannelsLoader = FollowedChannelsLoader(appComponent.followedChannelsStoreProvider.get())
        vm.followedChannelsSync = FollowedChannelsSync(appComponent.followedChannelsStoreProvider.get(), 0)
        vm.dispatchers = appComponent.dispatchers()
        component.channelSorter()
        appComponent.applicationScope()
        vm.channelFavorites = component.channelFavorites()
        vm.channelOrderSaver = ChannelOrderSaver(appComponent.channelOrderStoreProvider.get(),
                appComponent.preferencesProvider.get())
    }

    override fun onStart() {
        // Drops any registration left from the last resume; onResume adds it back.
        requireActivity().removeMenuProvider(backPressedCallback)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Removing first keeps exactly one registration across repeated resumes.
        activity.removeMenuProvider(backPressedCallback)
        activity.addMenuProvider(backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding2
        super.onViewCreated(view, savedInstanceState)

        binding.g.setOnClickListener(FragmentClickListener(this, 1))

        val text = getString(2132017846)
        val highlight = getString(2132017521)
        val spannableText = SpannableStringBuilder(text)
        // The highlight must occur within text. Otherwise indexOf gives -1 and setSpan rejects the
        // range. For example, text "Tap the star" with highlight "star" spans 8 to 12.
        val highlightStart = text.indexOf(highlight)
        val highlightEnd = highlight.length + highlightStart
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from picking up the highlight.
        spannableText.setSpan(HighlightSpan(requireContext(), 2131100122), highlightStart, highlightEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding2.f.text = spannableText
    }

    override fun getListContext(): ListContext = listContext

    override fun getEmptyStateSpec(): EmptyStateSpec = emptyStateSpec

    override fun onChannelDragStarted(viewHolder: RecyclerView.ViewHolder) {
        // This does nothing until onListRefresh has created a helper.
        itemTouchHelper?.startDrag(viewHolder)
    }

    override fun onListRefresh() {
        // A new helper is built on every refresh. The field is replaced, so drags start on the
        // helper attached most recently.
        val itemTouchHelper = ItemTouchHelper(
                ChannelDragCallback(getViewModel()::onChannelPositionChanged,
                        getViewModel()::onChannelsReorderingFinished))

        itemTouchHelper.attachToRecyclerView(binding2.c)
        this.itemTouchHelper = itemTouchHelper
    }

    override fun onRemoveFollowedChannelClick(id: Long) {
        val vm = getViewModel()
        vm.removeFollowedChannel(id)
    }

    override fun renderState(state: ChannelsState) {
        val binding = binding2
        // The base rendering runs first. Then exactly one of the list and the empty view is made
        // visible.
        super.renderState(state)

        val isEmpty = state is EmptyChannelsState
        if (isEmpty) {
            logger.info("showing empty state")
        }
        binding.c.isVisible = !isEmpty
        binding.e.isVisible = isEmpty
    }
}
