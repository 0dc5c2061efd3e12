/*
 * Holds one channel search result as a list item that is also a ProfileSource, with its result
 * type fixed to CHANNEL.
 */
package app.search

import app.cache2.ContentType
import app.cache2.ProfileSource

/** List item for a channel result. */
data class ChannelResult(
    override val title: String,
    val key: String,
    val description: String,
    override val images: Map<ImageType, Image>?
) : ListItemData, ProfileSource {
    override val resultType: ContentType = ContentType.CHANNEL
}
