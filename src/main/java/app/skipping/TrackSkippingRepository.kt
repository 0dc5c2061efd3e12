/*
 * Wraps the remote skipping source and copies successful remote results into the local data
 * source's cachedRuleset, which cachedFlow also exposes as the same holder. Failed results are
 * returned unchanged and leave the cache alone.
 */
package app.skipping

import app.model.state.Result
import app.model.state.Success
import app.skip.SkipEvent
import app.skip.SkipInfo
import app.skip.SkipRuleset

class TrackSkippingRepository(
    val localDataSource: LocalTrackSkippingDataSource,
    private val remoteDataSource: RemoteTrackSkippingDataSource
) {

    val cachedFlow = localDataSource.cachedRuleset

    suspend fun fetchRemoteSkippingData(): Result<SkipRuleset> {
        val remoteResult = remoteDataSource.fetchSkippingData()

        if (remoteResult is Success) {
            localDataSource.cachedRuleset.value = remoteResult.value
        }

        return remoteResult
    }


    suspend fun updateSkippingData(
        event: SkipEvent
    ): Result<SkipInfo> {
        val remoteResult = remoteDataSource.updateSkippingData(event)
        
        if (remoteResult is Success) {
            val skipInfo = remoteResult.value
            // An update patches only the skip count and the expiry into a ruleset that is already
            // cached. When nothing is cached, the result is returned without being stored.
            val currentCache = localDataSource.cachedRuleset.value
            if (currentCache != null) {
                val updatedCache = currentCache.copy(
                    skipsRemaining = skipInfo.skipsRemaining,
                    expiresAt = skipInfo.expiresAt
                )
                localDataSource.cachedRuleset.value = updatedCache
            }
        }
        
        return remoteResult
    }

}
