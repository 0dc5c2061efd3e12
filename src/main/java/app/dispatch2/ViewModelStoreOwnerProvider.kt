/*
 * Supplies a ViewModelProvider.Factory on demand. It resolves the lazy owner and uses that owner's
 * default factory when the owner provides one, otherwise the fragment's default factory. Both
 * modes take this same path.
 */
package app.dispatch2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.obrezo.app.ui.settings.PrivacySettingsFragment

class ViewModelStoreOwnerProvider(
    private val fragment: PrivacySettingsFragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val mode: Int,
) : Function0<ViewModelProvider.Factory> {

    private fun onHostedActivity(): ViewModelProvider.Factory {
        // Reading value initializes the lazy owner on the first call and reuses it afterwards.
        val owner = lazyOwner.value
        return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory)
    }

    override fun invoke(): ViewModelProvider.Factory {
        return when (mode) {
            0 -> onHostedActivity()
            else -> onHostedActivity()
        }
    }
}
