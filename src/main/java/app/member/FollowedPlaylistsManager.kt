package app.member

import app.auth3.LocalMemberSessionDataSource
import app.channels2.ChannelFollowRepositoryImpl
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playlists3.Playlist
import cache.FollowType
import com.obrezo.domain.member.NotLoggedInException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in member's followed playlists, newest follow first
 * (`members/{id}/followed_items/playlist`).
 */
class FollowedPlaylistsManager(
    val repository: ChannelFollowRepositoryImpl,
    private val sessionStore: LocalMemberSessionDataSource,
) {
    /** The followed playlists as last loaded or changed; null before the first load. */
    val followedItems = MutableStateFlow<List<Playlist>?>(null)

    /** Each playlist followed here, once saved (the interaction events count them). */
    @JvmField val followEvents = MutableSharedFlow<Playlist>()

    private fun memberId(): Long? = sessionStore.sessionState.value?.member?.id

    suspend fun fetchFollowedPlaylists(): Result<List<Playlist>> {
        val memberId = memberId() ?: return Failure(NotLoggedInException())
        return publish(repository.fetchFollowDate(memberId, FollowType.FOLLOW_DATE))
    }

    suspend fun follow(playlist: Playlist): Result<List<Playlist>> {
        val memberId = memberId() ?: return Failure(NotLoggedInException())
        return publish(repository.followChannel(memberId, playlist)).also { if (it is Success) followEvents.emit(playlist) }
    }

    suspend fun unfollow(playlist: Playlist): Result<List<Playlist>> {
        val memberId = memberId() ?: return Failure(NotLoggedInException())
        return publish(repository.unfollowChannel(memberId, playlist))
    }

    /** Null when the followed playlists cannot be loaded. */
    suspend fun isFollowed(playlist: Playlist): Boolean? =
        (fetchFollowedPlaylists() as? Success)?.value?.any { it.id == playlist.id }

    private fun publish(result: Result<List<Playlist>?>): Result<List<Playlist>> = when (result) {
        is Success -> Success(result.value.orEmpty()).also { followedItems.value = it.value }
        is Failure -> result
    }
}
