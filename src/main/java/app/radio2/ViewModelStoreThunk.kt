package app.radio2

import androidx.lifecycle.ViewModelStoreOwner as d0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory as j
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Producer that reads from a lazily resolved owner. Even kinds return the owner's c();
 * all other kinds return h() when the owner is an [j], else H2.a_2.b.
 */
class ViewModelStoreThunk(
    val owner: Lazy<*>,
    val kind: Int,
) : () -> Any? {
    /**
     * Only the even kinds 0 through 18 read c(); every other kind, including 20 and negatives,
     * takes the branch below.
     */
    override fun invoke(): Any? = when (kind) {
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18 -> (owner.value as d0_2).viewModelStore
        else -> {
            val value = owner.value as d0_2
            val withDefaults = value as? j
            if (withDefaults != null) withDefaults.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
