/*
 * Navigation directions from the plans screen to the premium processing screen, carrying one
 * product. Each read of arguments yields a new Bundle with the product under "product" and
 * "purchasesToProcess" set to null. equals and hashCode look only at product, so actions built for
 * equal products are interchangeable.
 */
package app.premium.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obrezo.app.R
import com.obrezo.app.ui.premium.ProductDataParcelable
import java.io.Serializable
import java.util.Arrays

class PlansToProcessingAction(
  val product: ProductDataParcelable,
) : NavDirections {

  override val actionId: Int
    get() = R.id.action_premium_plans_fragment_to_premium_processing_fragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Chooses the storage by the declared type ProductDataParcelable: putParcelable when it is
      // Parcelable, putSerializable when it is only Serializable, and
      // UnsupportedOperationException when it is neither.
      if (Parcelable::class.java.isAssignableFrom(ProductDataParcelable::class.java)) {
        result.putParcelable("product", product as Parcelable)
      } else {
        if (!Serializable::class.java.isAssignableFrom(ProductDataParcelable::class.java)) {
          throw UnsupportedOperationException(
            ProductDataParcelable::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum."
          )
        }
        result.putSerializable("product", product as Serializable)
      }
      // this action never carries purchases
      result.putParcelableArray("purchasesToProcess", null)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PlansToProcessingAction

    if (product != other.product) return false

    return true
  }

  override fun hashCode(): Int {
    // Derived from product alone, consistent with equals.
    return product.hashCode() * 31
  }

  override fun toString(): String {
    // Arrays.toString of the null array prints "null", matching the null put into the Bundle.
    return "ActionPremiumPlansFragmentToPremiumProcessingFragment(" +
        ("product=$product, " +
        "purchasesToProcess=${Arrays.toString(null as Array<*>?)})")
  }
}
