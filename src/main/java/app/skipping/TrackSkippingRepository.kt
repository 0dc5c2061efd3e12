package app.skipping

import app.datasource.LocalTrackSkippingDataSource
import app.datasource.RemoteTrackSkippingDataSource
import app.model.state.Result
import app.model.state.Success
import app.skip.SkipEvent
import app.skip.SkipInfo
import app.skip.SkipRuleset

class TrackSkippingRepository(
    private val localDataSource: LocalTrackSkippingDataSource,
    private val remoteDataSource: RemoteTrackSkippingDataSource
) {

    val cachedSkippingData = localDataSource.skippingData

    suspend fun fetchRemoteSkippingData(): Result<SkipRuleset> {
        val remoteResult = remoteDataSource.fetchSkippingData()

        // Only a successful fetch replaces the stored ruleset; a failed result is returned and the
        // cache is left unchanged.
        if (remoteResult is Success) {
            localDataSource.store.save(remoteResult.data)
        }

        return remoteResult
    }


    suspend fun updateSkippingData(
        event: SkipEvent
    ): Result<SkipInfo> {
        val remoteResult = remoteDataSource.updateSkippingData(event)
        
        if (remoteResult is Success) {
            val skipInfo = remoteResult.data
            val currentCache = localDataSource.skippingData.value
            // With no cached ruleset there is nothing to merge the new counts into, so nothing is
            // saved, but the remote result is still returned.
            if (currentCache != null) {
                val updatedCache = currentCache.copy(
                    skipsRemaining = skipInfo.skipsRemaining,
                    expiresAt = skipInfo.expiresAt
                )
                localDataSource.store.save(updatedCache)
            }
        }
        
        return remoteResult
    }

}
