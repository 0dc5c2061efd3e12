/*
 * Rebuilds the premium-processing screen's arguments from a Bundle and gives them value-style
 * equals, hashCode and toString. fromBundle requires both keys to be present: product must also be
 * non-null, while purchasesToProcess may hold null.
 */
package app.premium.ui

import android.os.Bundle
import android.os.Parcelable
import com.obrezo.app.ui.premium.ProductDataParcelable
import com.obrezo.app.ui.premium.PurchaseParcelable
import java.io.Serializable
import java.util.Arrays

class PremiumProcessingFragmentArgs(
    val product: ProductDataParcelable,
    val purchasesToProcess: Array<PurchaseParcelable>?
) : androidx.navigation.NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumProcessingFragmentArgs) return false

        if (product != other.product) return false
        if (purchasesToProcess != other.purchasesToProcess) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        // Example: with no purchases the array part is 0, so the result equals product.hashCode()
        // * 31.
        result = 31 * result + (purchasesToProcess?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }

    override fun toString(): String {
        return "PremiumProcessingFragmentArgs(product=$product, purchasesToProcess=${Arrays.toString(
            purchasesToProcess
        )})"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PremiumProcessingFragmentArgs {
            // The class loader is set before any read so the Bundle can rebuild app-defined
            // Parcelable classes when it unparcels.
            bundle.classLoader = PremiumProcessingFragmentArgs::class.java.classLoader
            val product: ProductDataParcelable?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(ProductDataParcelable::class.java) || Serializable::class.java.isAssignableFrom(
                        ProductDataParcelable::class.java
                    )
                ) {
                    product = bundle.get("product") as ProductDataParcelable?
                    if (product == null) {
                        throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ProductDataParcelable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            val purchasesToProcess: Array<PurchaseParcelable>?
            if (bundle.containsKey("purchasesToProcess")) {
                // A null array stays null. Each element is cast to PurchaseParcelable, so any
                // other element type throws ClassCastException and the array is never partly
                // built.
                val parcelables = bundle.getParcelableArray("purchasesToProcess")
                purchasesToProcess = parcelables?.map { it as PurchaseParcelable }?.toTypedArray()
            } else {
                throw IllegalArgumentException("Required argument \"purchasesToProcess\" is missing and does not have an android:defaultValue")
            }
            return PremiumProcessingFragmentArgs(product, purchasesToProcess)
        }
    }
}
