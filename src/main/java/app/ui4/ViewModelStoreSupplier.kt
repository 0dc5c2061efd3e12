/*
 * Supplies a ViewModelProvider.Factory: the owner's default factory when the resolved owner
 * provides one, otherwise the fragment's.
 */
package app.ui4

import androidx.lifecycle.ViewModelProvider.Factory as a0_2
import androidx.lifecycle.ViewModelStoreOwner as d0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory as j
import com.obrezo.app.ui.showBrowsing.mix.FullScreenFilteredShowsFragment

class ViewModelStoreSupplier(
    @JvmField val fragment: FullScreenFilteredShowsFragment,
    @JvmField val owner: Lazy<*>,
    @JvmField val id: Int,
) : () -> a0_2 {

    /**
     * owner must resolve to a ViewModelStoreOwner or the cast throws; only the check for a default
     * factory falls back instead of throwing.
     */
    override fun invoke(): a0_2 = ((owner.value as d0_2) as? j)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
