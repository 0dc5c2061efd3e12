/*
 * Defines the Room schema for five separate databases through one open-delegate class: an app
 * key-value store, channels, performance events, player context info and playlists. Each
 * constructor takes one concrete database, fixes the schema version and identity hashes passed to
 * the base class, and records a kind code. Every lifecycle callback branches on that code. Room
 * drives the order: createAllTables on a fresh file, onValidateSchema to compare the live tables
 * with the expected shape, onOpen on every open, and dropAllTables on a destructive reset.
 */
package app.keyvalue

import com.obrezo.framework.storage.AppDatabase_Impl
import com.obrezo.framework.storage.channels.ChannelsDatabase_Impl
import com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase_Impl
import com.obrezo.framework.storage.player.PlayerContextInfoDatabase_Impl
import com.obrezo.framework.storage.playlists.PlaylistsDatabase_Impl

import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index as IndexInfo

import androidx.sqlite.SQLiteConnection as SqliteConnection
import androidx.sqlite.execSQL

import androidx.room.RoomOpenDelegate as OpenDelegate

import androidx.room.RoomDatabase as ChannelsAdapter
import androidx.room.RoomOpenDelegate.ValidationResult

/**
 * One instance serves exactly one database; kind and database are both vals set together by the
 * matching constructor, so each pair stays fixed for the object's lifetime.
 */
class DatabaseOpenDelegate : OpenDelegate {
    // Which database this delegate describes: 0 app, 1 channels, 2 performance events, 3 player context, 4 playlists
    @JvmField
    val kind: Int

    /**
     * Always the concrete database type that matches kind, which lets onOpen cast it without a
     * check; assigning a different pairing would make that cast throw ClassCastException.
     */
    @JvmField
    val database: ChannelsAdapter

    /**
     * The base arguments are the schema version, the identity hash and the legacy identity hash;
     * the identity hash must equal the value written to room_master_table in the kind 0 branch of
     * createAllTables, or Room treats the stored schema as different.
     */
    internal constructor(p0: AppDatabase_Impl) : super(1, "8268627dc0864e05b4ea40ffa3c36a92", "4c0d5e3754a23ff5c96e860a74919911") {
        this.kind = 0
        this.database = p0
    }

    /**
     * The channels database is the only one declared at version 9; the others are at 1, so only
     * this one has gone through schema version changes that Room tracks.
     */
    internal constructor(p0: ChannelsDatabase_Impl) : super(9, "4763256261c5163f7d5aed5c951b8eb6", "b4772b16e42551d00a9b954df2ca6452") {
        this.kind = 1
        this.database = p0
    }

    /**
     * Performance events get kind 2; the hash here must match the literal inserted by
     * createAllTables for kind 2.
     */
    internal constructor(p0: PerformanceEventsDatabase_Impl) : super(1, "674667fa7d06b73ce50387a5486f03a4", "e3d0b59014617d6b6c5c9ec874dd7452") {
        this.kind = 2
        this.database = p0
    }

    /**
     * Player context info gets kind 3; its identity hash is repeated in the kind 3 insert into
     * room_master_table.
     */
    internal constructor(p0: PlayerContextInfoDatabase_Impl) : super(1, "5905d46e4a9e4319b751836165713bc8", "a3c5f7fbe8a12dd6202bff47d115ab87") {
        this.kind = 3
        this.database = p0
    }

    /**
     * Playlists get kind 4, the value handled by every else branch below, since no constructor
     * produces any other code.
     */
    internal constructor(p0: PlaylistsDatabase_Impl) : super(1, "2f9858f9aeeb67b6d45d6bfbdf55d669", "a84c96608220d73f7ff0f89af2f9b012") {
        this.kind = 4
        this.database = p0
    }

    /**
     * Builds the full schema for this delegate's database on a new file; every statement uses IF
     * NOT EXISTS, so running it on a file that already holds these tables leaves them untouched.
     */
    override fun createAllTables(p0: SqliteConnection) {
        when (kind) {
            0 -> {
                // Key is the primary key, so writing a key that already exists conflicts with the
                // old row instead of adding a second one; Value may be null.
                p0.execSQL("CREATE TABLE IF NOT EXISTS `KeyValue` (`Key` TEXT NOT NULL, `Value` TEXT, PRIMARY KEY(`Key`))")
                // Every branch creates Room's bookkeeping table and then stores the identity hash
                // in it, so the stored hash always reflects the schema just built.
                p0.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed row id 42 with INSERT OR REPLACE keeps at most one hash row; writing
                // again overwrites it instead of adding a duplicate.
                p0.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8268627dc0864e05b4ea40ffa3c36a92')")
            }
            1 -> {
                // Only channelId is NOT NULL; the other ten columns, including list-like ones such
                // as images and channelFilterIds stored as TEXT, may be null.
                p0.execSQL("CREATE TABLE IF NOT EXISTS `ChannelEntity` (`channelId` INTEGER NOT NULL, `name` TEXT, `key` TEXT, `assetId` INTEGER, `assetUrl` TEXT, `channelDirector` TEXT, `description` TEXT, `images` TEXT, `similarChannels` TEXT, `adDfpUnitId` TEXT, `channelFilterIds` TEXT, PRIMARY KEY(`channelId`))")
                // The primary key is channelFilterKey, not id, so two rows may share the same id
                // as long as their keys differ.
                p0.execSQL("CREATE TABLE IF NOT EXISTS `ChannelFilterEntity` (`id` INTEGER NOT NULL, `channelFilterKey` TEXT NOT NULL, `display` INTEGER, `meta` INTEGER, `genre` INTEGER NOT NULL, `name` TEXT, `ordinal` INTEGER NOT NULL, `images` TEXT, PRIMARY KEY(`channelFilterKey`))")
                // The composite key (channelFilterKey, channelId) allows each channel at most one
                // row per filter, and channelOrdinal carries its position in that filter.
                p0.execSQL("CREATE TABLE IF NOT EXISTS `ChannelToFilterCrossRef` (`channelFilterKey` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `channelOrdinal` INTEGER NOT NULL, PRIMARY KEY(`channelFilterKey`, `channelId`))")
                p0.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                p0.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4763256261c5163f7d5aed5c951b8eb6')")
            }
            2 -> {
                // id is declared last but is the AUTOINCREMENT primary key, so SQLite assigns it
                // on insert and never reuses a value, even after rows are deleted.
                p0.execSQL("CREATE TABLE IF NOT EXISTS `PerformanceEventEntity` (`appVersion` TEXT NOT NULL, `audioToken` TEXT NOT NULL, `trackId` INTEGER NOT NULL, `channelId` INTEGER, `playlistId` INTEGER, `contentPurpose` TEXT NOT NULL, `action` TEXT NOT NULL, `eventTimestampMs` INTEGER NOT NULL, `destinationTimestampMs` INTEGER, `recordedAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                p0.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                p0.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '674667fa7d06b73ce50387a5486f03a4')")
            }
            3 -> {
                // Each of the three player-context tables has the same shape: one NOT NULL TEXT
                // column holding a serialized object plus an AUTOINCREMENT id.
                p0.execSQL("CREATE TABLE IF NOT EXISTS `ChannelPlayerContextInfoEntity` (`channelDto` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                p0.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistPlayerContextInfoEntity` (`playlistDto` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                p0.execSQL("CREATE TABLE IF NOT EXISTS `ShowEpisodePlayerContextInfoEntity` (`episodeDto` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                p0.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                p0.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5905d46e4a9e4319b751836165713bc8')")
            }
            else -> {
                // Columns prefixed curator_ sit in the same playlists row and are all nullable, so
                // a playlist with no curator stores nulls there; page and ordinal are required.
                p0.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `description` TEXT, `humanReadableDuration` TEXT, `followCount` INTEGER, `trackCount` INTEGER, `durationSeconds` INTEGER, `playCount` INTEGER, `popularity` REAL, `channelFilterIds` TEXT, `images` TEXT, `page` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `curator_id` INTEGER, `curator_slug` TEXT, `curator_name` TEXT, `curator_bio` TEXT, `curator_official` INTEGER, `curator_playCount` INTEGER, `curator_playlistsCount` INTEGER, `curator_images` TEXT, PRIMARY KEY(`id`))")
                p0.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `count` INTEGER, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Both foreign keys cascade on delete, so removing a playlist or a tag also
                // removes its link rows, but only while foreign key enforcement is on for the
                // connection.
                p0.execSQL("CREATE TABLE IF NOT EXISTS `playlist_tag_cross_ref` (`playlistId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `tagId`), FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The composite primary key already gives an index that starts with playlistId,
                // and this separate index matches what onValidateSchema expects to find.
                p0.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_tag_cross_ref_playlistId` ON `playlist_tag_cross_ref` (`playlistId`)")
                // tagId is the second column of the composite key, so lookups by tag alone rely on
                // this index.
                p0.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_tag_cross_ref_tagId` ON `playlist_tag_cross_ref` (`tagId`)")
                p0.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                p0.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f9858f9aeeb67b6d45d6bfbdf55d669')")
            }
        }
    }

    /**
     * Drops only this database's data tables; room_master_table is kept and is rewritten by the
     * next createAllTables. IF EXISTS makes dropping a missing table a no-op.
     */
    override fun dropAllTables(p0: SqliteConnection) {
        when (kind) {
            0 -> {
                p0.execSQL("DROP TABLE IF EXISTS `KeyValue`")
            }
            1 -> {
                p0.execSQL("DROP TABLE IF EXISTS `ChannelEntity`")
                p0.execSQL("DROP TABLE IF EXISTS `ChannelFilterEntity`")
                p0.execSQL("DROP TABLE IF EXISTS `ChannelToFilterCrossRef`")
            }
            2 -> {
                p0.execSQL("DROP TABLE IF EXISTS `PerformanceEventEntity`")
            }
            3 -> {
                p0.execSQL("DROP TABLE IF EXISTS `ChannelPlayerContextInfoEntity`")
                p0.execSQL("DROP TABLE IF EXISTS `PlaylistPlayerContextInfoEntity`")
                p0.execSQL("DROP TABLE IF EXISTS `ShowEpisodePlayerContextInfoEntity`")
            }
            else -> {
                // playlists and tags are dropped before the cross-reference table that points to
                // them.
                p0.execSQL("DROP TABLE IF EXISTS `playlists`")
                p0.execSQL("DROP TABLE IF EXISTS `tags`")
                p0.execSQL("DROP TABLE IF EXISTS `playlist_tag_cross_ref`")
            }
        }
    }

    override fun onCreate(p0: SqliteConnection) {
    }

    override fun onPreMigrate(p0: SqliteConnection) {
    }

    /**
     * Runs each time a connection opens and hands control to the matching database's own onOpen,
     * casting the shared database field to the type the constructor stored for this kind.
     */
    override fun onOpen(p0: SqliteConnection) {
        when (kind) {
            0 -> (database as AppDatabase_Impl).onOpen(p0)
            1 -> (database as ChannelsDatabase_Impl).onOpen(p0)
            2 -> (database as PerformanceEventsDatabase_Impl).onOpen(p0)
            3 -> (database as PlayerContextInfoDatabase_Impl).onOpen(p0)
            else -> {
                // SQLite turns foreign key enforcement off by default on each connection, so this
                // must run before the playlists database is used, or the ON DELETE CASCADE rules
                // on playlist_tag_cross_ref would not fire. Only kind 4 declares foreign keys,
                // which is why only it sets this.
                p0.execSQL("PRAGMA foreign_keys = ON")
                (database as PlaylistsDatabase_Impl).onOpen(p0)
            }
        }
    }

    override fun onPostMigrate(p0: SqliteConnection) {
    }

    fun ensureMasterTable(p0: SqliteConnection) {
        p0.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    }

    /**
     * Compares each expected table with the one read from the connection, in declaration order,
     * and returns on the first mismatch, so a failing result names a single table even if later
     * ones also differ.
     */
    override fun onValidateSchema(p0: SqliteConnection): ValidationResult {
        when (kind) {
            0 -> {
                // TableInfo.Column takes the name, the declared type, the NOT NULL flag, the
                // primary-key position (0 means not in the key), a default value (null here) and
                // the origin code 1.
                val columns = LinkedHashMap<String, TableInfo.Column>()
                // Key is NOT NULL with key position 1, which matches PRIMARY KEY(`Key`) in
                // createAllTables.
                columns.put("Key", TableInfo.Column("Key", "TEXT", true, 1, null, 1))
                columns.put("Value", TableInfo.Column("Value", "TEXT", false, 0, null, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("KeyValue", columns, foreignKeys, indices)
                // Reads the table's real shape from the connection; a missing table comes back
                // with no columns and so fails the comparison below.
                val existing = TableInfo.read(p0, "KeyValue")
                // Equality covers the columns, foreign keys and indices, so a change to any of
                // them in createAllTables needs the same change here, or a correct database will
                // fail validation.
                if (!info.equals(existing)) {
                    // The message names the table, then the entity class, then the expected and
                    // found shapes, so a mismatch can be compared column by column.
                    return ValidationResult(false, "KeyValue(com.obrezo.framework.storage.KeyValue).\n Expected:\n" + info + "\n Found:\n" + existing)
                }
                // A valid result carries a null message; the false results above are the only ones
                // with text.
                return ValidationResult(true, null)
            }
            1 -> {
                val columns = LinkedHashMap<String, TableInfo.Column>()
                // channelId is the sole key column, position 1, while the remaining ten columns
                // are nullable with position 0.
                columns.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 1, null, 1))
                columns.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
                columns.put("key", TableInfo.Column("key", "TEXT", false, 0, null, 1))
                columns.put("assetId", TableInfo.Column("assetId", "INTEGER", false, 0, null, 1))
                columns.put("assetUrl", TableInfo.Column("assetUrl", "TEXT", false, 0, null, 1))
                columns.put("channelDirector", TableInfo.Column("channelDirector", "TEXT", false, 0, null, 1))
                columns.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
                columns.put("images", TableInfo.Column("images", "TEXT", false, 0, null, 1))
                columns.put("similarChannels", TableInfo.Column("similarChannels", "TEXT", false, 0, null, 1))
                columns.put("adDfpUnitId", TableInfo.Column("adDfpUnitId", "TEXT", false, 0, null, 1))
                columns.put("channelFilterIds", TableInfo.Column("channelFilterIds", "TEXT", false, 0, null, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("ChannelEntity", columns, foreignKeys, indices)
                val existing = TableInfo.read(p0, "ChannelEntity")
                // When ChannelEntity fails, the two filter tables are never read.
                if (!info.equals(existing)) {
                    return ValidationResult(false, "ChannelEntity(com.obrezo.framework.storage.channels.ChannelEntity).\n Expected:\n" + info + "\n Found:\n" + existing)
                }
                val columns1 = LinkedHashMap<String, TableInfo.Column>()
                // id is NOT NULL but has key position 0, matching the table where only
                // channelFilterKey is the primary key.
                columns1.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, 1))
                columns1.put("channelFilterKey", TableInfo.Column("channelFilterKey", "TEXT", true, 1, null, 1))
                columns1.put("display", TableInfo.Column("display", "INTEGER", false, 0, null, 1))
                columns1.put("meta", TableInfo.Column("meta", "INTEGER", false, 0, null, 1))
                columns1.put("genre", TableInfo.Column("genre", "INTEGER", true, 0, null, 1))
                columns1.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
                columns1.put("ordinal", TableInfo.Column("ordinal", "INTEGER", true, 0, null, 1))
                columns1.put("images", TableInfo.Column("images", "TEXT", false, 0, null, 1))
                val foreignKeys1 = LinkedHashSet<ForeignKey>()
                val indices1 = LinkedHashSet<IndexInfo>()
                val info1 = TableInfo("ChannelFilterEntity", columns1, foreignKeys1, indices1)
                val existing1 = TableInfo.read(p0, "ChannelFilterEntity")
                if (!info1.equals(existing1)) {
                    return ValidationResult(false, "ChannelFilterEntity(com.obrezo.framework.storage.channels.ChannelFilterEntity).\n Expected:\n" + info1 + "\n Found:\n" + existing1)
                }
                val columns2 = LinkedHashMap<String, TableInfo.Column>()
                // The positions 1 and 2 give the order of the composite key: channelFilterKey
                // first, then channelId, the same as PRIMARY KEY(`channelFilterKey`, `channelId`).
                columns2.put("channelFilterKey", TableInfo.Column("channelFilterKey", "TEXT", true, 1, null, 1))
                columns2.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 2, null, 1))
                columns2.put("channelOrdinal", TableInfo.Column("channelOrdinal", "INTEGER", true, 0, null, 1))
                val foreignKeys2 = LinkedHashSet<ForeignKey>()
                val indices2 = LinkedHashSet<IndexInfo>()
                val info2 = TableInfo("ChannelToFilterCrossRef", columns2, foreignKeys2, indices2)
                val existing2 = TableInfo.read(p0, "ChannelToFilterCrossRef")
                if (!info2.equals(existing2)) {
                    return ValidationResult(false, "ChannelToFilterCrossRef(com.obrezo.framework.storage.channels.ChannelToFilterCrossRef).\n Expected:\n" + info2 + "\n Found:\n" + existing2)
                }
                // Reached only when all three channel tables match.
                return ValidationResult(true, null)
            }
            2 -> {
                val columns = LinkedHashMap<String, TableInfo.Column>()
                columns.put("appVersion", TableInfo.Column("appVersion", "TEXT", true, 0, null, 1))
                columns.put("audioToken", TableInfo.Column("audioToken", "TEXT", true, 0, null, 1))
                columns.put("trackId", TableInfo.Column("trackId", "INTEGER", true, 0, null, 1))
                columns.put("channelId", TableInfo.Column("channelId", "INTEGER", false, 0, null, 1))
                columns.put("playlistId", TableInfo.Column("playlistId", "INTEGER", false, 0, null, 1))
                columns.put("contentPurpose", TableInfo.Column("contentPurpose", "TEXT", true, 0, null, 1))
                columns.put("action", TableInfo.Column("action", "TEXT", true, 0, null, 1))
                columns.put("eventTimestampMs", TableInfo.Column("eventTimestampMs", "INTEGER", true, 0, null, 1))
                columns.put("destinationTimestampMs", TableInfo.Column("destinationTimestampMs", "INTEGER", false, 0, null, 1))
                columns.put("recordedAt", TableInfo.Column("recordedAt", "INTEGER", true, 0, null, 1))
                // id has position 1 although it is the last column; the key position is separate
                // from where the column appears in the table.
                columns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("PerformanceEventEntity", columns, foreignKeys, indices)
                val existing = TableInfo.read(p0, "PerformanceEventEntity")
                if (!info.equals(existing)) {
                    return ValidationResult(false, "PerformanceEventEntity(com.obrezo.framework.storage.performanceEvents.PerformanceEventEntity).\n Expected:\n" + info + "\n Found:\n" + existing)
                }
                return ValidationResult(true, null)
            }
            3 -> {
                val columns = LinkedHashMap<String, TableInfo.Column>()
                columns.put("channelDto", TableInfo.Column("channelDto", "TEXT", true, 0, null, 1))
                // Each player-context table expects the same two columns: a required TEXT payload
                // and id as key position 1.
                columns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("ChannelPlayerContextInfoEntity", columns, foreignKeys, indices)
                val existing = TableInfo.read(p0, "ChannelPlayerContextInfoEntity")
                if (!info.equals(existing)) {
                    return ValidationResult(false, "ChannelPlayerContextInfoEntity(com.obrezo.framework.storage.player.PlayerContextInfoEntity.ChannelPlayerContextInfoEntity).\n Expected:\n" + info + "\n Found:\n" + existing)
                }
                // The playlist table is checked only once the channel table has passed; the check
                // has the same shape.
                val columns1 = LinkedHashMap<String, TableInfo.Column>()
                columns1.put("playlistDto", TableInfo.Column("playlistDto", "TEXT", true, 0, null, 1))
                columns1.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                val foreignKeys1 = LinkedHashSet<ForeignKey>()
                val indices1 = LinkedHashSet<IndexInfo>()
                val info1 = TableInfo("PlaylistPlayerContextInfoEntity", columns1, foreignKeys1, indices1)
                val existing1 = TableInfo.read(p0, "PlaylistPlayerContextInfoEntity")
                if (!info1.equals(existing1)) {
                    return ValidationResult(false, "PlaylistPlayerContextInfoEntity(com.obrezo.framework.storage.player.PlayerContextInfoEntity.PlaylistPlayerContextInfoEntity).\n Expected:\n" + info1 + "\n Found:\n" + existing1)
                }
                // The show-episode table is checked last; a failure there is reported only when
                // the two tables before it match.
                val columns2 = LinkedHashMap<String, TableInfo.Column>()
                columns2.put("episodeDto", TableInfo.Column("episodeDto", "TEXT", true, 0, null, 1))
                columns2.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                val foreignKeys2 = LinkedHashSet<ForeignKey>()
                val indices2 = LinkedHashSet<IndexInfo>()
                val info2 = TableInfo("ShowEpisodePlayerContextInfoEntity", columns2, foreignKeys2, indices2)
                val existing2 = TableInfo.read(p0, "ShowEpisodePlayerContextInfoEntity")
                if (!info2.equals(existing2)) {
                    return ValidationResult(false, "ShowEpisodePlayerContextInfoEntity(com.obrezo.framework.storage.player.PlayerContextInfoEntity.ShowEpisodePlayerContextInfoEntity).\n Expected:\n" + info2 + "\n Found:\n" + existing2)
                }
                // All three player-context tables matched.
                return ValidationResult(true, null)
            }
            else -> {
                val columns = LinkedHashMap<String, TableInfo.Column>()
                // For the playlists table only id has a key position; page and ordinal are the
                // other NOT NULL columns, matching the CREATE statement.
                columns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                columns.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
                columns.put("slug", TableInfo.Column("slug", "TEXT", false, 0, null, 1))
                columns.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
                columns.put("humanReadableDuration", TableInfo.Column("humanReadableDuration", "TEXT", false, 0, null, 1))
                columns.put("followCount", TableInfo.Column("followCount", "INTEGER", false, 0, null, 1))
                columns.put("trackCount", TableInfo.Column("trackCount", "INTEGER", false, 0, null, 1))
                columns.put("durationSeconds", TableInfo.Column("durationSeconds", "INTEGER", false, 0, null, 1))
                columns.put("playCount", TableInfo.Column("playCount", "INTEGER", false, 0, null, 1))
                // popularity is the one REAL column in this schema; declaring it with any other
                // type here or in createAllTables would fail the comparison.
                columns.put("popularity", TableInfo.Column("popularity", "REAL", false, 0, null, 1))
                columns.put("channelFilterIds", TableInfo.Column("channelFilterIds", "TEXT", false, 0, null, 1))
                columns.put("images", TableInfo.Column("images", "TEXT", false, 0, null, 1))
                columns.put("page", TableInfo.Column("page", "INTEGER", true, 0, null, 1))
                columns.put("ordinal", TableInfo.Column("ordinal", "INTEGER", true, 0, null, 1))
                columns.put("curator_id", TableInfo.Column("curator_id", "INTEGER", false, 0, null, 1))
                columns.put("curator_slug", TableInfo.Column("curator_slug", "TEXT", false, 0, null, 1))
                columns.put("curator_name", TableInfo.Column("curator_name", "TEXT", false, 0, null, 1))
                columns.put("curator_bio", TableInfo.Column("curator_bio", "TEXT", false, 0, null, 1))
                columns.put("curator_official", TableInfo.Column("curator_official", "INTEGER", false, 0, null, 1))
                columns.put("curator_playCount", TableInfo.Column("curator_playCount", "INTEGER", false, 0, null, 1))
                columns.put("curator_playlistsCount", TableInfo.Column("curator_playlistsCount", "INTEGER", false, 0, null, 1))
                columns.put("curator_images", TableInfo.Column("curator_images", "TEXT", false, 0, null, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("playlists", columns, foreignKeys, indices)
                val existing = TableInfo.read(p0, "playlists")
                if (!info.equals(existing)) {
                    return ValidationResult(false, "playlists(com.obrezo.framework.storage.playlists.entities.PlaylistEntity).\n Expected:\n" + info + "\n Found:\n" + existing)
                }
                val columns1 = LinkedHashMap<String, TableInfo.Column>()
                // In tags, name and ordinal are required and count may be null, matching `name`
                // TEXT NOT NULL and `count` INTEGER.
                columns1.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                columns1.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                columns1.put("count", TableInfo.Column("count", "INTEGER", false, 0, null, 1))
                columns1.put("ordinal", TableInfo.Column("ordinal", "INTEGER", true, 0, null, 1))
                val foreignKeys1 = LinkedHashSet<ForeignKey>()
                val indices1 = LinkedHashSet<IndexInfo>()
                val info1 = TableInfo("tags", columns1, foreignKeys1, indices1)
                val existing1 = TableInfo.read(p0, "tags")
                if (!info1.equals(existing1)) {
                    return ValidationResult(false, "tags(com.obrezo.framework.storage.playlists.entities.TagEntity).\n Expected:\n" + info1 + "\n Found:\n" + existing1)
                }
                val columns2 = LinkedHashMap<String, TableInfo.Column>()
                // playlistId at position 1 and tagId at position 2 follow PRIMARY
                // KEY(`playlistId`, `tagId`).
                columns2.put("playlistId", TableInfo.Column("playlistId", "INTEGER", true, 1, null, 1))
                columns2.put("tagId", TableInfo.Column("tagId", "INTEGER", true, 2, null, 1))
                columns2.put("ordinal", TableInfo.Column("ordinal", "INTEGER", true, 0, null, 1))
                val foreignKeys2 = LinkedHashSet<ForeignKey>()
                // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE
                // action, the local columns and the referenced columns, so this line is CASCADE on
                // delete and NO ACTION on update from playlistId to playlists.id.
                foreignKeys2.add(ForeignKey("playlists", "CASCADE", "NO ACTION", listOf("playlistId"), listOf("id")))
                // The same rule applied to tags: deleting a tag row cascades to its link rows.
                foreignKeys2.add(ForeignKey("tags", "CASCADE", "NO ACTION", listOf("tagId"), listOf("id")))
                val indices2 = LinkedHashSet<IndexInfo>()
                // IndexInfo takes the name, the unique flag, the columns and their sort orders;
                // both indices are non-unique and ascending, matching the CREATE INDEX statements.
                indices2.add(IndexInfo("index_playlist_tag_cross_ref_playlistId", false, listOf("playlistId"), listOf("ASC")))
                indices2.add(IndexInfo("index_playlist_tag_cross_ref_tagId", false, listOf("tagId"), listOf("ASC")))
                val info2 = TableInfo("playlist_tag_cross_ref", columns2, foreignKeys2, indices2)
                val existing2 = TableInfo.read(p0, "playlist_tag_cross_ref")
                // Only this table declares foreign keys and indices, so renaming an index or
                // changing a cascade action in createAllTables fails here even when every column
                // still matches.
                if (!info2.equals(existing2)) {
                    return ValidationResult(false, "playlist_tag_cross_ref(com.obrezo.framework.storage.playlists.entities.PlaylistTagCrossRef).\n Expected:\n" + info2 + "\n Found:\n" + existing2)
                }
                // Returned only when playlists, tags and playlist_tag_cross_ref all match the
                // expected shape.
                return ValidationResult(true, null)
            }
        }
    }
}
