package app.playercontext

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

/**
 * Room DAO of PlayerContextInfoDatabase: one insert helper per context table, run on a connection
 * of [database]. The DTOs are turned into JSON text with [moshiHolder]; PlayerContextReader reads
 * them back.
 */
abstract class PlayerContextRepository(@JvmField val database: RoomDatabase) {
    abstract val moshiHolder: MoshiHolder
    abstract val channelInsertHelper: EntityInsertAdapter<ChannelPlayerContextEntity>
    abstract val playlistInsertHelper: EntityInsertAdapter<PlaylistPlayerContextEntity>
    abstract val episodeInsertHelper: EntityInsertAdapter<EpisodePlayerContextEntity>
}
