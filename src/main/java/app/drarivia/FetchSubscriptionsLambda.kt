/*
 * Requests the active subscriptions for one user, sending the numeric user ID as its decimal
 * string, and converts each returned item with AppUtils.toSubscription.
 */
package app.drarivia

import app.billing.flow.NavigationUtils
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.util3.AppUtils

class FetchSubscriptionsLambda(
  private val apiHolder: ApiServiceHolder,
  private val userId: Long
) {
  /**
   * An empty remote list becomes an empty Success, and the order of items is kept; a Failure's
   * throwable goes to NavigationUtils.failureOf twice.
   */
  suspend operator fun invoke(): Result =
    when (val remote = apiHolder.apiService.getActiveSubscriptions(userId.toString())) {
      is Failure -> NavigationUtils.failureOf(remote.throwable, "exception", remote.throwable)

      is Success ->
        Success(remote.value.map { sub ->
          AppUtils.toSubscription(sub)
        })
    }
}
