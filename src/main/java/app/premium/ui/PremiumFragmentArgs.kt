/*
 * Reads premium-screen arguments from a Bundle in which both keys are optional. A missing
 * productSku becomes null, and a missing startPromotedPurchase becomes false.
 */
package app.premium.ui

import androidx.navigation.NavArgs as i_2
import android.os.Bundle

/**
 * One should access this class in order to pass data between destinations in a type-safe
 * manner.
 */
public data class PremiumFragmentArgs(
  public val productSku: String?,
  public val startPromotedPurchase: Boolean,
) : i_2 {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PremiumFragmentArgs {
      bundle.setClassLoader(PremiumFragmentArgs::class.java.classLoader)
      val __productSku : String?
      if (bundle.containsKey("productSku")) {
        // A key that is present but holds null also yields null, so callers cannot tell it apart
        // from an absent key.
        __productSku = bundle.getString("productSku")
      } else {
        __productSku = null
      }
      val __startPromotedPurchase : Boolean
      if (bundle.containsKey("startPromotedPurchase")) {
        __startPromotedPurchase = bundle.getBoolean("startPromotedPurchase")
      } else {
        __startPromotedPurchase = false
      }
      return PremiumFragmentArgs(__productSku, __startPromotedPurchase)
    }
  }
}
