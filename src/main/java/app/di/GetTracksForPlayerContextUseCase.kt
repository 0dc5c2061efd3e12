/*
 * Turns a player context into the list of tracks to play. A channel context yields the next
 * routine after its known one, or the channel's own routine when none is known. That routine is
 * written back into the current channel context before its tracks are returned. A playlist context
 * maps its routine's tracks into the playlist's context, and a show context uses the episode's own
 * tracks. getTracksForPlayerContext then forces every returned track onto the caller's player
 * context. Channel and playlist failures are logged and passed on, and unhandled context types
 * give Success(null).
 */
package app.di

import player.PlayerKind
import app.cache2.RadioRoutine
import app.cache2.TrackWithContext
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import player.ChannelPlayerContextInfo
import player.PlayerContextInfo
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo

class GetTracksForPlayerContextUseCase(
    private val getRoutineForChannelUseCase: GetRoutineForChannelUseCase,
    private val getRoutineForPlaylistUseCase: GetRoutineForPlaylistUseCase,
    private val getNextRoutineForRoutineUseCase: GetNextRoutineForRoutineUseCase,
    private val updatePlayerContextWithRoutineUseCase: PlayerContextUseCases,
) {
    private val logger = TaggedLogger("GetTracksForPlayerContextUseCase")

    /**
     * Returns Success(null) both for a show episode with no tracks and for context types not
     * handled here, so callers cannot tell these apart from the result alone.
     */
    suspend fun getRoutineForPlayerContext(playerContextInfo: PlayerContextInfo): Result<List<TrackWithContext>?> {
        return when (playerContextInfo) {
            is ChannelPlayerContextInfo -> {
                // A known routine continues with the next one, otherwise the channel's routine is fetched
                updatePlayerContextWithRoutine(
                    playerContextInfo.routine?.let {
                        getNextRoutineForRoutineUseCase(it)
                    } ?: getRoutineForChannelUseCase.getRoutineForChannel(playerContextInfo.channel.id)
                )
            }
            is PlaylistPlayerContextInfo -> {
                when (val result = getRoutineForPlaylistUseCase.getRoutineForPlaylist(playerContextInfo.playlist)) {
                    is Success -> Success(result.value.tracks.map { it.withContext(playerContextInfo.playerContext, null) })
                    is Failure -> {
                        logger.error("Failed to get routine for playlist", result.throwable)
                        Failure(result.throwable)
                    }
                }
            }
            is ShowPlayerContextInfo -> {
                Success(
                    playerContextInfo.episode.tracks?.takeIf { it.isNotEmpty() }?.map {
                        it.copy(playerContext = playerContextInfo.playerContext)
                    }
                )
            }
            else -> {
                Success(null)
            }
        }
    }

    suspend fun getTracksForPlayerContext(
        playerContextInfo: PlayerContextInfo
    ): Result<List<TrackWithContext>?> {
        return when (val result = getRoutineForPlayerContext(playerContextInfo)) {
            is Success -> {
                Success(
                    result.value?.map {
                        // Only tracks whose context differs are copied; tracks already in the
                        // right context are reused as they are, and a null list stays null.
                        if (it.playerContext != playerContextInfo.playerContext) {
                            it.copy(playerContext = playerContextInfo.playerContext)
                        } else {
                            it
                        }
                    }
                )
            }

            is Failure -> {
                Failure(result.throwable)
            }

        }
    }

    suspend fun updatePlayerContextWithRoutine(routineResult: Result<RadioRoutine>): Result<List<TrackWithContext>?> {
        return when (routineResult) {
            is Success -> {
                val routine = routineResult.value
                // Reads the context that is current now, which may differ from the one the routine
                // was fetched for. The routine is saved only if that context is a channel, keeping
                // its channel and list context and replacing the routine.
                val playerContext =
                    updatePlayerContextWithRoutineUseCase.getPlayerContextUseCase.currentPlayerContextHolder.getPlayerContext()
                if (playerContext is ChannelPlayerContextInfo) {
                    updatePlayerContextWithRoutineUseCase.setPlayerContextUseCase(
                        ChannelPlayerContextInfo(
                            channel = playerContext.channel,
                            channelListContext = playerContext.channelListContext,
                            routine = routine
                        )
                    )
                }
                // Routine tracks are kept with their start times; any plain track gets the radio context.
                Success(routine.tracks.map { it as? TrackWithContext ?: it.withContext(PlayerKind.Radio, null) })
            }

            is Failure -> {
                logger.error("Error getting routine", routineResult.throwable)
                // A new Failure is built because the result type changes from a routine to a track
                // list. The same applies to the rewrapping in the other two methods.
                Failure(routineResult.throwable)
            }
        }
    }
}
