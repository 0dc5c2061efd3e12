/*
 * Fetches the DrariVia for one member and device with a single call through the remote source's
 * ApiService, and maps a Success payload with toDrariVia.
 */
package app.drarivia

import app.billing.flow.NavigationUtils
import app.mapping.toDrariVia
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

class FetchDrariViaLambda(
  private val remoteSource: DrariViaRemoteSource,
  private val memberId: Long,
  private val deviceId: String
) {
  /**
   * A Failure goes to NavigationUtils.failureOf with its throwable passed twice, around the
   * "exception" label; retries come only from FetchDrariViaWithDispatcher building new instances.
   */
  suspend operator fun invoke(): Result =
    when (val result = remoteSource.apiService.fetchDrariVia(memberId, deviceId)) {
      is Failure -> NavigationUtils.failureOf(result.throwable, "exception", result.throwable)
      is Success -> Success(result.value.toDrariVia())
    }
}
