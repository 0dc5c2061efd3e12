package app.share

/** Builds the web URL for a curator (0), a show (1), a playlist (3) or any other root path. */
internal class IndexedLambda(val index: Int) : (String) -> String? {
    /**
     * Never returns null. The nullable type only matches the formatter parameter of
     * formatOrDefault. Index 2 is used for channel keys.
     */
    override fun invoke(input: String): String? = when (index) {
        0 -> "$rootUrl/curators/$input"
        1 -> "$rootUrl/shows/$input"
        3 -> "$rootUrl/playlists/$input"
        else -> "$rootUrl/$input"
    }
}
