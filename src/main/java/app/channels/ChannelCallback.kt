/*
 * Bundles four unrelated callbacks into one (Any) -> Unit. Each secondary constructor fixes a type
 * code from 0 to 3 and stores its arguments in the untyped arg slots. invoke casts the slots back
 * according to that code. Slot order differs per constructor, so a slot's meaning depends on
 * callbackType, and any code other than 0, 1 or 2 takes the restore branch.
 */
package app.channels

import androidx.lifecycle.viewModelScope
import app.args.EntryItem
import app.collections.CollectionsStore
import app.lambdas.ClearSelection
import app.playlist.followed.PlaylistsNavigatorViewModel
import app.state2.ListState
import app.toolbar.ToolbarTabsUpdateInfo
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import navigation.ViewPagerNavigator

class ChannelCallback private constructor(
    private val callbackType: Int,
    private val arg1: Any,
    private val arg2: Boolean,
    private val arg3: Any,
    private val arg4: Any,
    private val arg5: Any
) : (Any) -> Unit {

    /**
     * Code 0: arg2 is the tip flag, arg3 the navigator, arg4 the toolbar info and arg5 the channel
     * key passed to loadFilteredChannels.
     */
    constructor(
        viewModel: ChannelsNavigatorViewModel,
        lifecycleOwner: Boolean,
        stackEntry: ViewPagerNavigator,
        viewToolbar: ToolbarTabsUpdateInfo,
        source: String
    ): this(0, viewModel, lifecycleOwner, stackEntry, viewToolbar, source)

    /**
     * Code 1: arg2 is currentTextField, arg3 the selection clearer, arg4 the list state and arg5
     * the offset translator; the tap point arrives as invoke's argument.
     */
    constructor(
        viewModel: KeyHandlerState,
        confirmEdit: ClearSelection,
        currentTextField: Boolean,
        dropdownMenuState: ListState,
        offsetTranslator: OffsetTranslator,
    ): this(1, viewModel, currentTextField, confirmEdit, dropdownMenuState, offsetTranslator)

    /**
     * Code 2: the slots are read back in this parameter order when FilterSelectionJob is built
     * (time, sortChoice, isManuallyTriggered, source).
     */
    constructor(
        viewModel: PlaylistsNavigatorViewModel,
        time:ToolbarTabsUpdateInfo,
        sortChoice: String,
        isManuallyTriggered: Boolean,
        source: String
    ): this(2, viewModel, isManuallyTriggered, source, time, sortChoice)

    /**
     * Code 3: both BooleanRefs are set to true before restore runs, and arg2 (lifecycleOwner) is
     * passed on to restore with the entry item and result handler.
     */
    constructor(
        appStartError: Ref.BooleanRef,
        startupShown: Ref.BooleanRef,
        mediaPlayerManager: CollectionsStore,
        lifecycleOwner: Boolean,
        startupData: ResultHandler
    ): this(3, appStartError, lifecycleOwner, startupShown, mediaPlayerManager, startupData)

    override fun invoke(it: Any) {
        when(callbackType){
            0-> {
                (arg1 as ChannelsNavigatorViewModel).run {
                    viewModelScope.launch {
                        toolbarUpdater.updateTabs(arg4 as ToolbarTabsUpdateInfo)
                        // A non-null tab state means the tab was already chosen, so later calls
                        // only refresh the toolbar tabs.
                        val initialState=mutableTabState.value
                        if (initialState != null) {
                            return@launch
                        }
                        mutableTabState.value = LoadFilteredChannels
                        loadFilteredChannels(arg5 as String)
                    }
                    // The format tip sits outside the coroutine, so the early return above never
                    // skips it; tipShown limits it to one showing per view model.
                    if (arg2 && !tipShown) {
                        arg3 as ViewPagerNavigator
                        arg3.navigate(
                            arg3.navController,
                            ChannelsNavigatorFragmentDirections.channelsNavigatorFragmentToFormatBottomSheetDialogFragment()
                        )
                        tipShown = true
                    }
                }
            }
            1 -> {
                val point = it as TouchPoint
                arg1 as KeyHandlerState
                (arg5 as OffsetTranslator).apply {
                    // An inactive handler drops the current selection; an active one disposes the
                    // input handle held in fontMetrics, if there is one.
                    if (!arg1.isActive()) {
                        (arg3 as ClearSelection).clear()
                    } else {
                        arg1.fontMetrics?.let {
                            (it as TextInputHandle).dispose()
                        }
                    }
                    if (arg1.isActive() && arg2) {
                        // Outside selection mode a tap places the caret. For example, a tap mapped
                        // to offset 5 sends the collapsed selection 5..5 through onValueChange. In
                        // selection mode the tap goes to the list state instead.
                        if (arg1.selectionMode != SelectionMode.Selection) {
                            arg1.textLayout()?.let {
                                val holder = arg1.holder
                                val onValueChange = arg1.onValueChange
                                // The layout offset passes through the receiver's mapOffset before
                                // it becomes the selection.
                                val offset = mapOffset(it.getOffset(point.position, true))
                                val stateArgs = holder.value as TwoStrings
                                onValueChange(
                                    stateArgs.copy(selection = selectionRange(offset, offset))
                                )
                                // Cursor mode is entered only when the field holds text, so an
                                // empty field keeps its current mode.
                                if (arg1.fieldState.content.text.isNotEmpty()) {
                                    arg1.selectionMode = SelectionMode.Cursor
                                }
                            }
                        } else {
                            (arg4 as ListState).onTap(point)
                        }
                    }
                }
            }
            2 -> {
                (arg1 as PlaylistsNavigatorViewModel).viewModelScope.launch {
                    FilterSelectionJob(arg1, arg4 as ToolbarTabsUpdateInfo, arg5 as String, arg2, arg3 as String)()
                }
            }
            else -> {
                (arg1 as Ref.BooleanRef).element=true
                (arg3 as Ref.BooleanRef).element=true
                (arg4 as CollectionsStore).restore(it as EntryItem, arg2, arg5 as ResultHandler)
            }
        }
    }
}
