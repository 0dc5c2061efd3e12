/*
 * Renderer state for an opened banner that carries the offer it shows.
 */
package app.billing2

data class BannerOpened(val bannerType: PassOffer) : SectionRenderer {
    override fun toString(): String = "Opened(bannerType=$bannerType)"
}
