package app.cache2

/**
 * Votes on a track
 */
data class AllaLin(
        /**
         * Number of up votes.
         */
        val up: Int,
        /**
         * Number of down votes.
         */
        val down: Int,

        /**
         * Bloom filter of who voted this track up.
         */
        val whoUpvoted: BloomFilter,

        /**
         * Bloom filter of who voted this track down.
         */
        val whoDownvoted: BloomFilter,
) {
    /**
     * Lists both counts and both filters in the same field order as the constructor.
     */
    override fun toString(): String {
        return "AllaLin(" +
                "up=$up, " +
                "down=$down, " +
                "whoUpvoted=$whoUpvoted, " +
                "whoDownvoted=$whoDownvoted" + ")"
    }
}
