package app.drarivia

import app.billing.flow.NavigationUtils
import app.mapping.toDrariVia
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

class FetchDrariViaByIdLambda(
  private val remoteSource: DrariViaRemoteSource,
  private val memberId: Long,
  private val deviceId: String,
) {
  /**
   * Works like FetchDrariViaLambda but calls fetchDrariViaById. A single request is made,
   * with no retry.
   */
  suspend operator fun invoke(): Result =
    when (val result = remoteSource.apiService.fetchDrariViaById(memberId, deviceId)) {
      is Failure -> NavigationUtils.failureOf(result.throwable, "exception", result.throwable)
      is Success -> Success(result.value.toDrariVia())
    }
}
