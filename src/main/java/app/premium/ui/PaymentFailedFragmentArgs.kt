/*
 * Rebuilds typed payment-failed arguments from a Bundle. "product" must be present and non-null,
 * while "purchasesToProcess" must be present but may hold null. Breaking either rule throws
 * IllegalArgumentException.
 */
package app.premium.ui

import androidx.navigation.NavArgs as i_2
import android.os.Bundle
import android.os.Parcelable
import com.obrezo.app.ui.premium.ProductDataParcelable
import com.obrezo.app.ui.premium.PurchaseParcelable
import java.io.Serializable

/**
 * One should access this class in order to pass data between destinations in a type-safe
 * manner.
 */
public data class PaymentFailedFragmentArgs(
  public val product: ProductDataParcelable,
  public val purchasesToProcess: Array<PurchaseParcelable>?,
) : i_2 {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PaymentFailedFragmentArgs {
      // Lets the Bundle unparcel app-defined Parcelable classes, such as the product, when they
      // are read.
      bundle.setClassLoader(PaymentFailedFragmentArgs::class.java.classLoader)
      val __product : ProductDataParcelable?
      if (bundle.containsKey("product")) {
        // This is checked on the class at run time, and the product type must be Parcelable or
        // Serializable for bundle.get to be trusted here.
        if (Parcelable::class.java.isAssignableFrom(ProductDataParcelable::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductDataParcelable::class.java)) {
          __product = bundle.get("product") as ProductDataParcelable?
        } else {
          throw UnsupportedOperationException(ProductDataParcelable::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      val __purchasesToProcess : Array<PurchaseParcelable>?
      if (bundle.containsKey("purchasesToProcess")) {
        // The array comes back typed as Parcelable[], so each element is cast and copied into a
        // new typed array. An element of any other type throws ClassCastException, and an empty
        // array yields an empty one.
        val _arr = bundle.getParcelableArray("purchasesToProcess")
        __purchasesToProcess = if (_arr != null) {
          val _list = ArrayList<PurchaseParcelable>(_arr.size)
          for (_item in _arr) {
            _list.add(_item as PurchaseParcelable)
          }
          _list.toTypedArray()
        } else {
          null
        }
      } else {
        // A stored null still counts as present, so senders must put this key even when they have
        // no purchases, as the payment-failed action's arguments getter does.
        throw IllegalArgumentException("Required argument \"purchasesToProcess\" is missing and does not have an android:defaultValue")
      }
      return PaymentFailedFragmentArgs(__product, __purchasesToProcess)
    }
  }
}
