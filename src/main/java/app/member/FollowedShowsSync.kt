/*
 * Keeps the signed-in member's followed shows in a state flow, which takes the list the repository
 * returns after each successful load, follow or unfollow. Every operation first reads the member
 * id from the current user context. When there is none, follow, fetch and unfollow fail with
 * NotLoggedInException, while isFollowing returns false. Follow and unfollow first reload the list
 * by follow date, so a call that would change nothing returns success at once. A successful follow
 * also pushes the show onto a shared flow.
 */
package app.member

import app.bootstrap.UserContextManager
import app.channels2.ChannelRepository
import app.data.schedule.Show
import kotlinx.coroutines.flow.MutableSharedFlow as FlowTransformer
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.ordering.ItemOrdering as SortOrder
import app.bootstrap.toMember
import com.obrezo.domain.member.NotLoggedInException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FollowedShowsSync(
    private val followedShowsRepository: ChannelRepository,
    private val userContextManager: UserContextManager
) {

    /**
     * Null means nothing has loaded yet or the state was reset, and each success replaces it with
     * the repository's full list.
     */
    private val _followedShows = MutableStateFlow<List<Show>?>(null)
    val followedShowsState: StateFlow<List<Show>?> = _followedShows
    /** The same state, writable for the log-out's reset. */
    internal val followedShows get() = _followedShows

    /**
     * With no replay or buffer, emitting drops the show when nobody collects and otherwise
     * suspends followShow until every collector has taken it.
     */
    private val followSyncQueue = FlowTransformer<Show>()
    val followSyncQueueView: FlowTransformer<Show> = followSyncQueue

    val sortOrderState = MutableStateFlow(defaultSortOrder)

    suspend fun followShow(show: Show): Result<Unit> {
        val memberId = currentMemberId() ?: return Failure(NotLoggedInException())
        // A failed load counts as no follows, so followChannel still runs (it loads them again).
        val currentFollowedShows = followedShowsRepository.loadChannels(memberId, SortOrder.FOLLOW_DATE).getOrNull().orEmpty()

        if (currentFollowedShows.any { it.id == show.id }) {
            return Success(Unit) // Already following
        }

        when (val result = followedShowsRepository.followChannel(memberId, show)) {
            is Success -> {
                // The list is updated before the show is queued, so a queue collector that reads
                // the state already sees the new follow.
                _followedShows.emit(result.data)
                followSyncQueue.emit(show)
                return Success(Unit)
            }
            is Failure -> return Failure(result.throwable)
        }
    }

    suspend fun fetchFollowedShows(sortOrder: SortOrder): Result<List<Show>> {
        val memberId = currentMemberId() ?: return Failure(NotLoggedInException())

        when (val result = followedShowsRepository.loadChannels(memberId, sortOrder)) {
            is Success -> {
                _followedShows.emit(result.data)
                return result
            }
            is Failure -> return result
        }
    }

    private fun currentMemberId(): Long? {
        val source = userContextManager.userContextState.value
        return (source?.toMember()?.id)
    }

    suspend fun isFollowing(show: Show): Boolean? {
        // A missing member gives false, but a failed load gives null, so callers can tell
        // "unknown" apart from "not following".
        val memberId = currentMemberId() ?: return false
        val followedShows = followedShowsRepository.loadChannels(memberId, SortOrder.FOLLOW_DATE).getOrNull() ?: return null

        return followedShows.any { it.id == show.id }
    }

    suspend fun unfollowShow(show: Show): Result<Unit> {
        val memberId = currentMemberId() ?: return Failure(NotLoggedInException())
        val currentFollowedShows = followedShowsRepository.loadChannels(memberId, SortOrder.FOLLOW_DATE).getOrNull()

        // A failed load gives null here, which skips the early return, so unfollowChannel still
        // runs; for example, with the list [3, 5], unfollowing show 7 returns success without
        // calling the repository.
        if (currentFollowedShows != null && currentFollowedShows.none { it.id == show.id }) {
            return Success(Unit) // Already not following
        }

        return when (val result = followedShowsRepository.unfollowChannel(memberId, show)) {
            is Success -> {
                _followedShows.emit(result.data)
                Success(Unit)
            }
            is Failure -> Failure(result.throwable)
        }
    }

    companion object {
        val defaultSortOrder = SortOrder.FOLLOW_DATE
    }
}
