package app.playback3

import premium.DrariVia

/** The premium upsell banner a list shows above its rows. */
internal sealed interface UpsellBanner {
  val drariVia: DrariVia?
}

/** No banner: the member has no pass offer, or closed the banner. */
internal object BannerEmpty : UpsellBanner {
  override val drariVia: DrariVia? = null
}
