/*
 * Fills a lazy list from show entries. Each premium upsell entry becomes an upsell card keyed by
 * its item-type constant, and each show entry becomes a show row keyed by the show's id.
 * Placeholder entries add nothing, and any other entry type throws NoWhenBranchMatchedException.
 */
package app.ui4

import composelambdas.ComposableBlock
import itemlambdas.ShowItemFunction
import lazylist.LazyListBuilder
import mixshows.PlaceholderEntry
import mixshows.PremiumUpsellEntry
import mixshows.ShowEntry
import mixshows.ShowListEntry
import upsellstate.UpsellState
import java.util.ArrayList

class LazyListContent(
    @JvmField val items: ArrayList<ShowListEntry>,
    @JvmField val state: UpsellState,
    @JvmField val retry: () -> Unit,
    @JvmField val showPremiumDialog: () -> Unit,
    @JvmField val showShowDialog: () -> Unit,
    @JvmField val openShowPage: (ShowEntry) -> Unit,
    @JvmField val playShow: (ShowEntry) -> Unit,
) : (LazyListBuilder) -> Unit {

    override fun invoke(scope: LazyListBuilder) {
        for (item in items) {
            if (item == PremiumUpsellEntry) {
                // The item type doubles as the key, and the card gets its callbacks through
                // ItemContent with id 0.
                scope.addItem(ShowListItemType.PREMIUM_UPSELL, ShowListItemType.PREMIUM_UPSELL, ComposableBlock(ItemContent(state, retry, showPremiumDialog, showShowDialog, 0), true, -1951926380))
            } else if (item is ShowEntry) {
                scope.addItem(item.show.id, ShowListItemType.SHOW, ComposableBlock(ShowItemFunction(item, openShowPage, playShow), true, -658675395))
            } else if (item != PlaceholderEntry) {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
