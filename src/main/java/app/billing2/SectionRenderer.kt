package app.billing2

/** How the offer banner shows: hidden, closed by the member for a while, or opened with an offer. */
interface SectionRenderer

/** No offer: nothing to show. */
object BannerHidden : SectionRenderer
