/*
 * Routes values collected from flows to one of six handlers, and the integer kind chooses both the
 * handler and the types that the target and the value are cast to. Kinds 0 to 4 reach a view model
 * or the session health manager. Every other kind runs registration prompt logic that adds or
 * removes the manager as a listener and starts or stops its premium state observation. Equality
 * and hashing go through getFunctionDelegate, so adapters compare by the bound method they
 * represent rather than by identity.
 */
package app.likes

import app.member.InvalidMemberSessionDetectionStatus
import app.member.MemberSessionHealthCheckManager
import app.playlist.followed.FollowedPlaylistsViewModel
import app.playlist.followed.ItemsEmpty
import app.playlist.followed.ItemsUpdated
import app.playlists3.Playlist
import app.player3.PlayerViewModel
import app.registration2.RegistrationPromptManager
import app.shows.FollowedShow
import app.shows.FollowedShowsViewModel
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Flow collector that forwards each value to the method of [target] selected by [kind].
 */
internal class FunctionDelegateAdapter(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?>, FunctionAdapter {
    /**
     * If a kind does not match the real type of the target or the value, the casts here throw
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as LikesViewModel).updateScreenState(value as Playlist)
            1 -> (target as PlayerViewModel).onFavoritesPlaylistUpdate(value as Playlist)
            2 -> {
                val playlists = value as List<Playlist>
                val viewModel = target as FollowedPlaylistsViewModel
                // The cached list is cleared before refilling, so after each emission
                // loadedPlaylists holds only the latest playlists and never accumulates older
                // ones.
                viewModel.loadedPlaylists.clear()
                viewModel.loadedPlaylists.addAll(playlists)
                // An empty emission shows ItemsEmpty. Otherwise the same playlists are mapped to
                // items; three playlists, for example, give ItemsUpdated wrapping mapToItems of
                // those three.
                viewModel.setViewState(
                    if (playlists.isEmpty()) ItemsEmpty else ItemsUpdated(viewModel.mapToItems(playlists)),
                )
            }

            3 -> (target as FollowedShowsViewModel).updateFollowedShowsState(
                value as List<FollowedShow>,
            )

            4 -> (target as MemberSessionHealthCheckManager).onInvalidMemberSessionDetectionStatusUpdate(value as InvalidMemberSessionDetectionStatus)
            else -> {
                // A null value fails the true check below, so it is handled like false and takes
                // the cleanup branch.
                val isUnregistered = value as Boolean?
                val manager = target as RegistrationPromptManager
                val subscribed = manager.subscribedToPremiumUpdates
                val registry = manager.listenerRegistry
                val logger = manager.logger
                logger.log("isUnregistered state update: $isUnregistered")
                if (isUnregistered == true) {
                    // The contains check keeps the manager registered at most once when true
                    // arrives repeatedly.
                    if (!registry.listeners.contains(manager)) {
                        registry.listeners = registry.listeners + manager
                    }
                    // getAndSet returns the old flag, so only the first true after a reset
                    // launches observePremiumState; a second true in the meantime skips the
                    // launch.
                    if (!subscribed.getAndSet(true)) {
                        logger.log("subscribing to premium state updates")
                        manager.premiumStateJob = manager.scope.launch {
                            manager.observePremiumState()
                        }
                    }
                } else {
                    logger.info("Setting any remaining prompt to null because we are no longer unregistered.")
                    // Removing the listener, clearing the prompt, cancelling any started job and
                    // clearing the flag return the manager to the unsubscribed state, so a later
                    // true subscribes afresh.
                    registry.listeners = registry.listeners - manager
                    manager.setPrompt(null)
                    manager.premiumStateJob?.cancel()
                    subscribed.set(false)
                }
            }
        }
    }

    /**
     * Every kind applies the same test: another FunctionAdapter collector is equal when its
     * delegate equals this one's. For example, two adapters built for the same LikesViewModel with
     * kind 0 both yield a bound reference to its updateScreenState.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            1 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            2 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            3 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            4 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    /**
     * Hashing the same delegate keeps hashCode consistent with equals for every kind.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> getFunctionDelegate().hashCode()
            1 -> getFunctionDelegate().hashCode()
            2 -> getFunctionDelegate().hashCode()
            3 -> getFunctionDelegate().hashCode()
            4 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }

    /**
     * Returns the target's handler as a bound method reference; any kind outside 0 to 4, negative
     * ones included, maps to onUnregisteredStatusUpdate.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> (target as LikesViewModel)::updateScreenState
            1 -> (target as PlayerViewModel)::onFavoritesPlaylistUpdate
            2 -> (target as FollowedPlaylistsViewModel)::onPlaylistsUpdated
            3 -> (target as FollowedShowsViewModel)::updateFollowedShowsState
            4 -> (target as MemberSessionHealthCheckManager)::onInvalidMemberSessionDetectionStatusUpdate
            else -> (target as RegistrationPromptManager)::onUnregisteredStatusUpdate
        }
}
