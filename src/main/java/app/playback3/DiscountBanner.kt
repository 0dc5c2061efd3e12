/*
 * Banner state holding the pass and its discount percent.
 */
package app.playback3

import premium.DrariVia

internal data class DiscountBanner(
  override val drariVia: DrariVia?,
  val discountPercent: Int,
) : UpsellBanner
