package app.playback3

/** The upsell banner's navigation: the premium screen, or the pass on offer. */
interface BFragment {
  fun openPremium()

  fun openPass(durationDays: Int)
}
