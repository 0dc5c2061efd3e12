/*
 * Turns a UI event into a coroutine on the plans view model's scope, with the branch fixed by the
 * kind given at construction.
 */
package premium

import androidx.lifecycle.viewModelScope
import app.bootstrap.AuthContext
import kotlinx.coroutines.launch

// kind 0 reacts to a new auth context, any other kind to a selected product
internal class PremiumEventHandler(
    private val viewModel: PremiumPlansViewModel,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // Only checks the argument's type, so a wrong type throws ClassCastException; the
                // auth context itself is not passed to loadProducts.
                p1 as AuthContext
                viewModel.viewModelScope.launch {
                    viewModel.loadProducts()
                }
            }
            else -> {
                // The product data is read before launching, so a wrong argument type throws on
                // the caller rather than inside the coroutine.
                val productData = (p1 as ProductDisplayInfo).productData
                viewModel.viewModelScope.launch { viewModel.selectProduct(productData) }
            }
        }
    }
}
