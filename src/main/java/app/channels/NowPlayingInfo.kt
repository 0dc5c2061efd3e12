/*
 * Holds the artist, title and live flag of what is playing, with value equality over all three
 * fields.
 */
package app.channels

import app.nowplaying.PainterResources

class NowPlayingInfo(artist: String, title: String, isLive: Boolean) : PainterResources() {
    final val artist: String
    final val isLive: Boolean
    final val title: String

    override final fun equals(other: Any?): Boolean {
        return when {
            this === other         -> true
            other !is NowPlayingInfo ->
                false
            // Compares artist, then title, then the live flag; any difference makes the two
            // unequal.
            other.artist != artist -> false
            other.title != title   -> false
            else                   -> other.isLive == isLive
        }
    }

    /**
     * Computes 31*(31*artistHash + titleHash) + liveHash, where 1231 and 1237 match
     * Boolean.hashCode for true and false.
     */
    override final fun hashCode(): Int {
        return (31
            .times(
                31
                    .times(artist.hashCode())
                    .plus(title.hashCode())
            )
            .plus(
                if (isLive) {
                    1_231
                } else {
                    1_237
                }
            ))
    }

    override final fun toString(): String {
        return "Data(artist=" +
            artist +
            ", title=" +
            title +
            ", isLive=" +
            isLive +
            ')'
    }

    /**
     * Fields are assigned here from the constructor parameters because their declarations have no
     * initializers.
     */
    init {
        this.artist = artist
        this.title = title
        this.isLive = isLive
    }
}
