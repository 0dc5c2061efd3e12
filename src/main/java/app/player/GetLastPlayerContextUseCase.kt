/*
 * Reads the last saved player context from the player-context database and rebuilds it as a
 * PlayerContextInfo. One blocking read on the IO dispatcher tries the channel entry first, and
 * reads the playlist entry only when no channel comes back.
 */
package app.player

import androidx.room.util.performBlocking
import app.channel3.Channel
import app.mapping.toPlaylistModel
import app.playercontext.ChannelPlayerContextEntity
import app.playercontext.PlayerContextReader
import app.playercontext.PlaylistPlayerContextEntity
import com.obrezo.framework.storage.player.PlayerContextInfoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import player.ChannelPlayerContextInfo
import player.PlayerContextInfo
import player.PlaylistPlayerContextInfo

/** What played last (saved in player_context_info.db by SetPlayerContextUseCase): a channel or a playlist, else null. */
class GetLastPlayerContextUseCase(private val database: PlayerContextInfoDatabase) {
    /**
     * The blocking database read runs on Dispatchers.IO, off the caller's thread.
     */
    suspend operator fun invoke(): PlayerContextInfo? = withContext(Dispatchers.IO) {
        val dao = database.getPlayerContextInfoDao()
        // Reader kind 2 gives the channel entity, and its DTO is rebuilt as a Channel with the
        // similar channel ids turned into strings. If that entity or its DTO is absent, reader
        // kind 0 supplies the playlist. When neither is found, the result is null.
        performBlocking(dao.database, true, false) { connection ->
            (PlayerContextReader(dao, 2)(connection) as? ChannelPlayerContextEntity)?.channelDto?.let { dto ->
                ChannelPlayerContextInfo(Channel(
                    dto.id, dto.key, dto.name, dto.images, dto.assetId, dto.assetUrl, dto.channelDirector, dto.description,
                    dto.similarChannels?.map { it.similarChannelId.toString() }, dto.adDfpUnitId, dto.channelFilterIds,
                ))
            } ?: (PlayerContextReader(dao, 0)(connection) as? PlaylistPlayerContextEntity)?.playlistDto?.let { PlaylistPlayerContextInfo(it.toPlaylistModel()) }
        }
    }
}
