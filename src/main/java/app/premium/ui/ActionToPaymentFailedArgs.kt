/*
 * Builds the navigation action from the premium-processing screen to the payment-failed screen,
 * packing product and purchasesToProcess into a Bundle under the keys "product" and
 * "purchasesToProcess", the same keys PremiumProcessingFragmentArgs.fromBundle reads. equals,
 * hashCode and toString cover the same two fields.
 */
package app.premium.ui

import android.os.Bundle
import android.os.Parcelable
import com.obrezo.app.R
import com.obrezo.app.ui.premium.ProductDataParcelable
import com.obrezo.app.ui.premium.PurchaseParcelable
import java.io.Serializable
import java.util.Arrays

class ActionToPaymentFailedArgs(
    val product: ProductDataParcelable,
    val purchasesToProcess: Array<PurchaseParcelable>?
) : androidx.navigation.NavDirections {

    override val actionId: Int get() = R.id.action_premiumProcessingFragment_to_paymentFailedFragment

    override val arguments: Bundle get() {
        return Bundle()
            .also { bundle ->
                product
                    .also {
                        // The branch depends only on the declared class ProductDataParcelable,
                        // never on the runtime value, so every call takes the same path; the
                        // exception arm is reached only if that class implements neither
                        // interface.
                        when {
                            Parcelable::class.java.isAssignableFrom(ProductDataParcelable::class.java) ->
                                bundle.putParcelable("product", it as Parcelable)
                            Serializable::class.java.isAssignableFrom(ProductDataParcelable::class.java) ->
                                bundle.putSerializable("product", it as Serializable)
                            else -> throw UnsupportedOperationException(ProductDataParcelable::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    }
                purchasesToProcess
                    .also {
                        // The key is always written, even when purchasesToProcess is null, so a
                        // reader that requires the key to be present still finds it.
                        bundle.putParcelableArray("purchasesToProcess", it as Array<Parcelable>?)
                    }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToPaymentFailedArgs) return false

        if (product != other.product) return false
        if (purchasesToProcess != other.purchasesToProcess) return false

        return true
    }

    /**
     * A null array contributes 0, so with no purchases the hash is product.hashCode() * 31.
     */
    override fun hashCode(): Int =
        (product.hashCode() * 31 +
                (purchasesToProcess?.contentHashCode()
                    ?: 0))

    override fun toString(): String =
        ("ActionPremiumProcessingFragmentToPaymentFailedFragment(product="
            + "$product, purchasesToProcess=${Arrays.toString(purchasesToProcess)})")
}
