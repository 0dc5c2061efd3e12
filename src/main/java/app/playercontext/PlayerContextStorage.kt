package app.playercontext

import com.obrezo.framework.storage.player.PlayerContextInfoDatabase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the database and the dispatcher that save() uses for clearing.
 */
class PlayerContextStorage constructor(
    val database: PlayerContextInfoDatabase,
    val ioDispatcher: CoroutineDispatcher
)
