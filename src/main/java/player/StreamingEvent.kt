package player

/** What the parallel-streaming check tells the main screen: a detection, a streaming error, or nothing (StatusConstants). */
interface StreamingEvent

/** Verdict of one streaming check-in (POST streaming/{audioToken}). */
sealed interface StreamingCheckResult

/** A 429: another device streams on this account; networkName names it, or is null. */
data class ParallelStreamingDetected(val networkName: String?) : StreamingEvent, StreamingCheckResult

/** The check-in passed (or failed on the server's side, which still allows playback). */
object StreamingAllowed : StreamingCheckResult

/** The check-in failed otherwise; it counts as one try. */
object StreamingCheckFailed : StreamingCheckResult
