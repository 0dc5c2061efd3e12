/*
 * Builds the three insert adapters that the inherited PlayerContextRepository uses to store
 * channel, playlist and episode player contexts, each as one JSON text column plus an id. One
 * generic helper writes the SQL, and it serializes each DTO with the Moshi instance from the
 * MoshiHolder converter registered on the database.
 */
package com.obrezo.framework.storage.player

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.playercontext.ChannelPlayerContextEntity
import app.playercontext.EpisodePlayerContextEntity
import app.playercontext.MoshiHolder
import app.playercontext.PlayerContextRepository
import app.playercontext.PlaylistPlayerContextEntity
import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.PlaylistDto

/**
 * Hand-written implementation of [PlayerContextRepository] (no Room annotation processing here).
 * The MoshiHolder is the type converter the database was built with.
 */
internal class PlayerContextRepository_Impl(database: RoomDatabase) : PlayerContextRepository(database) {
    /**
     * With lazy, the converter is looked up on the first bind, not when the object is constructed.
     */
    override val moshiHolder: MoshiHolder by lazy { database.getTypeConverter(MoshiHolder::class) }

    /** Inserts one DTO as JSON text into [table]; an id of 0 lets the database choose it. */
    private inline fun <T : Any, D : Any> helper(table: String, column: String, dto: Class<D>, crossinline parts: (T) -> Pair<D, Int>) =
        object : EntityInsertAdapter<T>() {
            // OR REPLACE overwrites a row that has the same id, and nullif sends an id of 0 as
            // NULL so the database picks one.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `$table` (`$column`,`id`) VALUES (?,nullif(?, 0))"

            override fun bind(statement: SQLiteStatement, entity: T) {
                // parts extracts the DTO and the Int id from the entity; the id is widened to Long
                // for binding.
                val (value, id) = parts(entity)
                statement.bindText(1, moshiHolder.moshi.adapter(dto).toJson(value))
                statement.bindLong(2, id.toLong())
            }
        }

    /**
     * For example, a ChannelPlayerContextEntity with id 0 has its channelDto stored as JSON under
     * a newly generated id.
     */
    override val channelInsertHelper: EntityInsertAdapter<ChannelPlayerContextEntity> =
        helper("ChannelPlayerContextInfoEntity", "channelDto", ChannelDto::class.java) { it.channelDto to it.id }
    override val playlistInsertHelper: EntityInsertAdapter<PlaylistPlayerContextEntity> =
        helper("PlaylistPlayerContextInfoEntity", "playlistDto", PlaylistDto::class.java) { it.playlistDto to it.id }
    override val episodeInsertHelper: EntityInsertAdapter<EpisodePlayerContextEntity> =
        helper("ShowEpisodePlayerContextInfoEntity", "episodeDto", EpisodeDto::class.java) { it.episodeDto to it.id }
}
