/*
 * Routes a single callback result to one of eight handlers, chosen by kind, and each handler casts
 * target and value to the types it expects. A kind that does not match the target and value types
 * fails with ClassCastException at the cast. Branches 2 and 5 write state directly on the calling
 * thread. The other branches may start coroutines on the target's own scope.
 */
package app.channels

import androidx.lifecycle.viewModelScope
import app.cache2.TrackWithContext
import app.layout.Width
import app.main2.MainViewModel
import app.model.state.Callback2
import app.navigation.PlayerSlideRequest
import app.network.ConnectionClass
import app.playback4.TrackQueueMonitor
import app.playlist.detail.PlaylistDetailViewModel
import app.playlist.followed.BasePlaylistViewModel
import player.ActiveState
import player.PlayerStateHolder
import player.PlaylistPlayerContextInfo
import player.ChannelPlayerContextInfo
import player.ParallelStreamingPreventionManager
import player.QueueUpdate
import player.TrackFinished
import player.TrackPlayerStatus
import player.TrackSkipped
import app.skip.TrackSkippingManager
import kotlinx.coroutines.launch

class StateUpdateHandler(
    private val target: Any,
    private val kind: Int
) : Callback2 {
    override fun onResult(value: Any) {
        when (kind) {
            0 -> {
                val vm = target as ChannelsViewModel
                val scrollState = value as Width
                vm.viewModelScope.launch {
                    vm.updateChannelRounting(scrollState)
                }
            }

            1 -> {
                val vm = target as PlaylistDetailViewModel
                val trackWithContext = value as TrackWithContext
                vm.viewModelScope.launch {
                    // reload takes no argument, so every TrackWithContext leads to the same
                    // reload.
                    vm.reload()
                }
            }

            2 -> {
                val vm = target as BasePlaylistViewModel
                val scrollState = value as Width
                // Comparing with lastScrollState drops repeated scroll states, so
                // mutableScrollState only receives changes; both fields must stay updated together
                // for this to hold.
                if (vm.lastScrollState != scrollState) {
                    vm.mutableScrollState.value = scrollState
                    vm.lastScrollState = scrollState
                }
            }

            3 -> {
                val worker = target as TrackQueueMonitor
                val update = value as QueueUpdate
                val logger = worker.logger
                logger.info("trackPlayerQueueUpdated(size: ${update.size})")
                val reason = update.reason
                // Only skip, finish and ActiveState reasons lead to a track load; other queue
                // updates end after the size log.
                if (reason is TrackSkipped || reason is TrackFinished || reason is ActiveState) {
                    val contextHolder = worker.currentPlayerContextHolder
                    val ctx = contextHolder.playerContextInfo
                    // With no player context there is nothing to load, so handling stops here.
                    if (ctx == null) return
                    val channelCtx = ctx as? ChannelPlayerContextInfo
                    // A channel context logs [null] for playlistId, a playlist context logs [null]
                    // for both channel ids, and any other context logs all three as [null].
                    val routineId = channelCtx?.routine?.routineId ?: "[null]"
                    val channelId = channelCtx?.channel?.id ?: "[null]"
                    val playlistCtx = ctx as? PlaylistPlayerContextInfo
                    val playlistId = playlistCtx?.playlist?.playlistId ?: "[null]"
                    logger.info("loadTracksIfNeededUseCase(routineId:$routineId, channelId:$channelId, playlistId:$playlistId)")
                    // The previous job is cancelled before a new launch, so a newer queue update
                    // replaces an in-flight load.
                    val existing = worker.job
                    if (existing != null) {
                        existing.cancel(null)
                    }
                    worker.job = worker.launch {
                        worker.loadTracksIfNeeded(ctx)
                    }
                }
            }

            4 -> {
                val checker = target as ParallelStreamingPreventionManager
                val playerStatus = value as TrackPlayerStatus
                val scope = checker.coroutineScope
                scope.launch {
                    checker.checkTrackPlayerStatus(playerStatus)
                }
            }

            5 -> {
                val holder = target as PlayerStateHolder
                val playerStatus = value as TrackPlayerStatus
                // The status is written synchronously, so the state flow holds it before onResult
                // returns.
                holder._stateFlow.value = playerStatus
            }

            6 -> {
                val vm = target as MainViewModel
                val playerSlideRequest = value as PlayerSlideRequest
                vm.viewModelScope.launch {
                    vm.animatePlayerAndClearTabs(playerSlideRequest)
                }
            }

            else -> {
                val manager = target as TrackSkippingManager
                val connectionClass = value as ConnectionClass
                // A fetch happens only while a connection is available and no ruleset is loaded;
                // UNAVAILABLE, or a non-null skipRuleset, does nothing.
                if (connectionClass != ConnectionClass.UNAVAILABLE && manager.skipRuleset.value == null) {
                    val scope = manager.applicationCoroutineScope
                    scope.launch {
                        manager.fetchSkipRuleset()
                    }
                }
            }
        }
    }
}
