/*
 * Sets the current player context in memory and mirrors it to storage. The holder's state is
 * updated first, so observers see the new value before storage finishes. The storage then writes
 * the context, or deletes the stored one when the context is null, on the storage's own
 * dispatcher.
 */
package app.di

import app.logfile.TaggedLogger
import app.playercontext.PlayerContextStorage
import player.PlayerContextHolder
import player.PlayerContextInfo
import kotlinx.coroutines.withContext

class SetPlayerContextUseCase(
    private val currentPlayerContextHolder: PlayerContextHolder,
    private val playerContextInfoRepository: PlayerContextStorage
){
    private val logger = TaggedLogger("SetPlayerContextUseCase")

    suspend operator fun invoke(context: PlayerContextInfo?){
        logger.info("setting player context: $context")
        currentPlayerContextHolder.state.value = context
        if (context == null) {
            withContext(playerContextInfoRepository.dispatcher) {
                playerContextInfoRepository.deletePlayerContext()
            }
        } else {
            withContext(playerContextInfoRepository.dispatcher) {
                playerContextInfoRepository.writePlayerContext(context)
            }
        }
    }

}
