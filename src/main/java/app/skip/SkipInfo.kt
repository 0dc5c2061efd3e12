package app.skip

import org.joda.time.DateTime

/**
 * A basic summary of the current skipping state, containing
 * [skipsRemaining] and [expiresAt] date time.
 */
data class SkipInfo(
    val skipsRemaining: Int,
    val expiresAt: DateTime?
)
