package app.premium.ui

import androidx.navigation.NavDirections as A_2
import com.obrezo.app.R
import android.os.Bundle
import android.os.Parcelable
import com.obrezo.app.ui.premium.ProductDataParcelable
import com.obrezo.app.ui.premium.PurchaseParcelable
import java.io.Serializable

/**
 * One should access this class in order to access attributes and methods in a type-safe
 * manner.
 */
public data class ActionPaymentFailedFragmentToPremiumProcessingFragment(
  public val product: ProductDataParcelable,
  public val purchasesToProcess: Array<PurchaseParcelable>?,
) : A_2 {
  // Id of the navigation action
  override val actionId: Int get() = R.id.action_paymentFailedFragment_to_premiumProcessingFragment

  // Arguments passed along with the action
  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle get() {
    val result = Bundle()
    // Parcelable is tried before Serializable, so a class that implements both is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(ProductDataParcelable::class.java)) {
      result.putParcelable("product", this.product as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductDataParcelable::class.java)) {
      result.putSerializable("product", this.product as Serializable)
    } else {
      throw UnsupportedOperationException(ProductDataParcelable::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null array still writes the key, so a reader that requires "purchasesToProcess" finds it
    // and reads null.
    result.putParcelableArray("purchasesToProcess", this.purchasesToProcess)
    return result
  }
}
