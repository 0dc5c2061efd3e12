/*
 * Fresh freshness status carrying the time left before the cache turns stale.
 */
package freshness

import org.joda.time.Duration

data class FreshResult(
        val remainingTime: Duration)
    : FreshnessStatus
{
    override fun toString(): String
    {
        return "Fresh(remainingTime=$remainingTime)"
    }
}
