package app.playercontext

import player.PlayerContextInfo
import com.obrezo.framework.storage.player.PlayerContextInfoDatabase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the database and the dispatcher that save() uses for clearing.
 */
class PlayerContextStorage constructor(
    val database: PlayerContextInfoDatabase,
    val ioDispatcher: CoroutineDispatcher
) {
    val dispatcher: CoroutineDispatcher get() = ioDispatcher

    /** Leaves no stored context. */
    fun deletePlayerContext() = database.clearAllTables()

    /** Stores [context] in place of the one stored before. */
    suspend fun writePlayerContext(context: PlayerContextInfo) = PlayerContextSaver(this, context).save()
}
