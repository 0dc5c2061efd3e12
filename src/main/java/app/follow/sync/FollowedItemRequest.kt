/*
 * Unfollows one show for a member and throws HttpResponseException when the HTTP response is not
 * successful. callUnfollowEndpoints runs that call through SafeInvokeLambda, so an error comes
 * back as a Failure result instead of being thrown.
 */
package app.follow.sync

import app.data.schedule.Show
import app.model.state.Result
import com.obrezo.framework.networking.errors.HttpResponseException

class FollowedItemRequest(
    private val repository: FollowedItemsSource,
    private val memberId: Long,
    private val item: Show,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val response = repository.apiService.unfollowShow(memberId, item.id).raw()
        // The `!!` throws NullPointerException if raw() returns null. The exception carries a path
        // built from the ids, e.g. members/7/followed_items/show/42.
        if (!response!!.isSuccessful) {
            val e = response
            throw HttpResponseException(
                e.code,
                StringBuilder().append("members/").append(memberId).append("/followed_items/show/").append(item.id).toString(),
                null,
                e.message
            )
        }
    }

    /** The DELETE of members/{memberId}/followed_items/show/{item.id}, as a result. */
    suspend fun callUnfollowEndpoints(): Result<Unit> = SafeInvokeLambda(this)()

    /** The POST of the same path: follows the show. */
    suspend fun callFollowEndpoints(): Result<Unit> = followShowItem(repository, memberId, item)
}
