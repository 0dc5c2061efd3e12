package app.drarivia

import app.network.retryWithDefaults

class FetchDrariViaWithDispatcher(
  private val remoteSource: DrariViaRemoteSource,
  private val memberId: Long,
  private val deviceId: String
) {
  /**
   * Builds a fresh FetchDrariViaLambda for each attempt made under retryWithDefaults.
   */
  suspend operator fun invoke() =
    retryWithDefaults {
      FetchDrariViaLambda(remoteSource, memberId, deviceId).invoke()
    }
}
