/*
 * Supplier that returns, on each call, the same fragment instance it was constructed with.
 */
package app.ui4

import com.obrezo.app.ui.showBrowsing.mix.FullScreenFilteredShowsFragment

class FragmentSupplier(@JvmField val fragment: FullScreenFilteredShowsFragment, @JvmField val id: Int) : () -> FullScreenFilteredShowsFragment {

    override fun invoke(): FullScreenFilteredShowsFragment = fragment
}
