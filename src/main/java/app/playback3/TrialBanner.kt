/*
 * Banner state holding the pass and its trial length.
 */
package app.playback3

import premium.DrariVia

internal data class TrialBanner(
  override val drariVia: DrariVia?,
  val trialPeriodDays: Int,
) : UpsellBanner
