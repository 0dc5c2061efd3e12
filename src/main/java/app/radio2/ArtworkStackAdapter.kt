/*
 * Binds a list of tiles into stacked artwork views: c() reports the tile count, m() wraps a new
 * ArtworkStackView2 in an ArtworkStackViewHolder, and k() fills that holder from the tile at the
 * position. k() reads tiles, placeholder, showLiveIndicator and artworkStackUiInfo on every bind,
 * so artworkStackUiInfo must be assigned before the first bind.
 */
package app.radio2

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import app.artwork.ArtworkStackView2
import app.artwork.ArtworkStackViewHolder
import app.cache2.Tile
import app.format.DurationFormatter
import app.ui.artwork.ArtworkStackUiInfo
import app.util.ErrorLogger
import g3.T_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat

class ArtworkStackAdapter : T_2<s0_2>() {

    /**
     * A live tile shows its badge only while this is true.
     */
    var showLiveIndicator = false

    var placeholder: Drawable? = null

    var tiles = ArrayList<Tile>()

    lateinit var artworkStackUiInfo: ArtworkStackUiInfo

    override fun c(): Int = tiles.size

    override fun k(holder: s0_2, position: Int) {
        // The cast holds because m() builds only ArtworkStackViewHolder instances.
        val artworkView = (holder as ArtworkStackViewHolder).artworkView
        val tile = tiles[position]
        val uiInfo = artworkStackUiInfo
        val placeholderDrawable = placeholder
        val logger = artworkView.logger
        val item = tile.item
        artworkView.liveBadge.visibility =
            if (tile.isLive && showLiveIndicator) View.VISIBLE else View.GONE
        // Live tiles get no age text, so the overlay is given null.
        val updateText: String? = if (tile.isLive) {
            null
        } else {
            val updatedAt = tile.updatedAt
            // day-time period, so that days are not folded into weeks, months or years
            val period = Period(updatedAt, DateTime.now(), PeriodType.dayTime())
            // Example: updated 3 days 5 hours ago gives days = 3 and the day plural for 3, while 8
            // or more days prints the date and exactly 7 still uses the plural. A future updatedAt
            // gives negative fields and falls to the fixed string, as does an age under one
            // second.
            when {
                period.days > 7 ->
                    DateTimeFormat.forPattern("dd MMM yyyy").print(updatedAt)
                period.days >= 1 ->
                    artworkView.resources.getQuantityString(2131886117, period.days, period.days)
                period.hours >= 1 ->
                    artworkView.resources.getQuantityString(2131886118, period.hours, period.hours)
                period.minutes >= 1 ->
                    artworkView.resources.getQuantityString(2131886119, period.minutes, period.minutes)
                period.seconds >= 1 ->
                    artworkView.resources.getQuantityString(2131886120, period.seconds, period.seconds)
                else ->
                    artworkView.resources.getString(2132018194)
            }
        }
        artworkView.overlayView.setOverlayText(updateText)
        logger.log("Update time for: " + item.title + ". " + updateText)
        val imageUrl = ErrorLogger.imageUrl(item)
        // With no image url, null is passed on instead of a sized url.
        val url = if (imageUrl != null) DurationFormatter.sizedImageUrl(uiInfo.imageSize, 12, imageUrl) else null
        logger.log("Loading image url: $url")
        // Which of the next two calls runs depends on whether a placeholder drawable was set;
        // otherwise the fixed resource id is passed.
        val request = com.bumptech.glide.b_2.e(artworkView.context).p(url)
        (if (placeholderDrawable != null) request.m(placeholderDrawable) else request.l(2131231600))
            .H(artworkView.requestOptions)
            .F(artworkView.imageView)
    }

    override fun m(parent: ViewGroup, viewType: Int): s0_2 {
        val context = parent.context
        return ArtworkStackViewHolder(ArtworkStackView2(context))
    }
}
