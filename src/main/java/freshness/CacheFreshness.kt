package freshness

import org.joda.time.DateTime
import org.joda.time.Duration

open class CacheFreshness(
        var freshDuration: Duration)
    : MemberSessionRepository
{
    private var lastRefreshed: DateTime? = null

    /**
     * @param now The current time
     *
     * @return "Fresh" with the duration of the cache freshness if the cache
     * is fresh, or "Stale" if the cache is stale
     */
    override suspend fun getFreshness(now: DateTime): FreshnessStatus
    {
        // No refresh recorded yet, so neither fresh nor stale.
        val lastRefreshFinished = lastRefreshed ?: return NeverRefreshed

        val endTime = lastRefreshFinished + freshDuration

        return when
        {
            // At exactly endTime the cache still counts as fresh, with zero remaining. Refreshed
            // at 10:00 with 5 minutes: at 10:03 this gives Fresh(2 minutes).
            now > endTime -> Stale
            else ->
                FreshResult(Duration(now, endTime))
        }
    }

    /**
     * Records a refresh, and pushes the cache expiry out
     * to a new time
     */
    open fun recordRefresh(now: DateTime, newFreshDuration: Duration?)
    {
        lastRefreshed = now
        // A null duration keeps the previous freshDuration.
        newFreshDuration?.let {
            freshDuration = newFreshDuration
        }
    }
}
