package app.follow.sync

import app.data.schedule.Show
import com.obrezo.framework.networking.errors.HttpResponseException

class FollowedItemRequest(
    private val repository: FollowedItemsSource,
    private val memberId: Long,
    private val item: Show,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val response = repository.apiService.unfollowShow(memberId, item.id).a
        // A non-success response becomes an HttpResponseException carrying the status code and
        // message, which SafeInvokeLambda turns into an error result.
        if (!response!!.isSuccessful) {
            val e = response
            // The path is members/{memberId}/followed_items/show/{item.id}.
            throw HttpResponseException(
                e.code,
                StringBuilder().append("members/").append(memberId).append("/followed_items/show/").append(item.id).toString(),
                null,
                e.message
            )
        }
    }
}
