package app.skip

import org.joda.time.DateTime

/**
 * A view of the current state of skipping (for interesting clients)
 */
data class SkipRuleset(
    val unit: SectionRenderer,
    val windowDuration: Int,
    val limit: Int,
    val skipsRemaining: Int?,
    val expiresAt: DateTime?
) {
    /**
     * skipsRemaining is Int.MAX_VALUE, so trySkip never refuses a skip under this ruleset.
     */
    companion object {
        /**
         * Ruleset with every limit at its maximum and no expiry.
         */
        val UNLIMITED = SkipRuleset(SectionRenderer.YEARS, Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE, null)
    }
}
