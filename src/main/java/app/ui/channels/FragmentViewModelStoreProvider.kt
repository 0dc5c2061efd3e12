/*
 * Supplies the ViewModelProvider.Factory used to create view models for
 * FullScreenChannelsFragment. The lazy owner is resolved on each call. If that owner offers a
 * default factory, it is used; otherwise the fragment's own default factory is returned.
 */
package app.ui.channels

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.obrezo.app.ui.channelBrowsing.FullScreenChannelsFragment

class FragmentViewModelStoreProvider(private val fragment: FullScreenChannelsFragment,
                                     private val lazyOwner: Lazy<ViewModelStoreOwner>,
                                     private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return when (kind) {
            0 -> {
                // Both kinds take this same path, and an owner that is not a
                // HasDefaultViewModelProviderFactory falls back to the fragment.
                val owner = lazyOwner.value as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                val owner = lazyOwner.value as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
