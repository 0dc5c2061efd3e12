package app.premium.ui

import androidx.navigation.NavDirections as A_2
import com.obrezo.app.R
import android.os.Bundle
import android.os.Parcelable
import com.obrezo.app.ui.premium.ProductDataParcelable
import java.io.Serializable
import java.util.Arrays

/**
 * One should access this class in order to access attributes and methods in a type-safe
 * manner.
 */
public data class ActionPremiumFragmentToPremiumProcessingFragment(
  public val product: ProductDataParcelable,
) : A_2 {
  // Id of the navigation action
  override val actionId: Int get() = R.id.action_premiumFragment_to_premiumProcessingFragment

  // Arguments passed along with the action
  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle get() {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ProductDataParcelable::class.java)) {
      result.putParcelable("product", this.product as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductDataParcelable::class.java)) {
      result.putSerializable("product", this.product as Serializable)
    } else {
      throw UnsupportedOperationException(ProductDataParcelable::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The key is written even though the value is always null, so the bundle has the same keys as
    // actions that carry a purchase array.
    result.putParcelableArray("purchasesToProcess", null)
    return result
  }

  // purchasesToProcess is always null for this action
  override fun hashCode(): Int = product.hashCode() * 31

  /**
   * Arrays.toString(null) returns "null", so this prints the same as a data class holding a null
   * array. hashCode matches in the same way: product.hashCode() * 31 + 0, so a product hash of 7
   * gives 217.
   */
  override fun toString(): String {
    val s = Arrays.toString(null as Array<Any?>?)
    return "ActionPremiumFragmentToPremiumProcessingFragment(product=" + product + ", purchasesToProcess=" + s + ")"
  }
}
