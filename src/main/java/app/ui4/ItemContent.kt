/*
 * Renders the premium upsell card, with the held state and its three callbacks, inside either a
 * lazy list item (id 0) or a lazy grid item (any other id). Both branches do the same work and
 * differ only in the type the first argument is cast to. The changed bits decide whether the card
 * is drawn or the group is skipped.
 */
package app.ui4

import callables.TriFunction
import composeruntime.ComposeContext
import lazygrid.GridItemContext
import lazylist.LazyItemContext
import upsell.PremiumUpsellCard
import upsellstate.UpsellState

class ItemContent(
    @JvmField val state: UpsellState,
    @JvmField val retry: () -> Unit,
    @JvmField val showPremiumDialog: () -> Unit,
    @JvmField val showShowDialog: () -> Unit,
    @JvmField val id: Int,
) : TriFunction {

    override fun apply(first: Any?, second: Any?, third: Any?): Any? {
        when (id) {
            0 -> {
                val itemScope = first as LazyItemContext
                val composer = second as ComposeContext
                val changed = third as Int
                // The card is drawn only when shouldRun accepts the low bit of changed and the
                // check on the 0x11 mask; otherwise the composer skips to the group end.
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    PremiumUpsellCard.show(state, retry, showPremiumDialog, showShowDialog, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val itemScope = first as GridItemContext
                val composer = second as ComposeContext
                val changed = third as Int
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    PremiumUpsellCard.show(state, retry, showPremiumDialog, showShowDialog, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
