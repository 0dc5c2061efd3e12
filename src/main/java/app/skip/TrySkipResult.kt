package app.skip

import org.joda.time.DateTime

/**
 * The result of a skip attempt.
 */
data class TrySkipResult(
    val skipSuccessful: Boolean,
    val moreSkipsLeft: Boolean,
    val skipLimit: Int,
    val skipWindowDuration: Int,
    val skipUnitWindow: SectionRenderer,
    val expiresAt: DateTime?
)
