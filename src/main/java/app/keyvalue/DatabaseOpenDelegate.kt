package app.keyvalue

import com.obrezo.framework.storage.AppDatabase_Impl
import com.obrezo.framework.storage.channels.ChannelsDatabase_Impl
import com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase_Impl
import com.obrezo.framework.storage.player.PlayerContextInfoDatabase_Impl
import com.obrezo.framework.storage.playlists.PlaylistsDatabase_Impl

import app.coroutine2.ColumnInfo
import app.coroutine2.ForeignKey
import app.coroutine2.IndexInfo
import app.coroutine2.TableInfo

import app.sqlite.SqliteConnection

import com.bumptech.glide.c_2

import app.delegate.OpenDelegate

import app.database.ChannelsAdapter
import app.database.ValidationResult

import app.sqlexec.Icon

import app.schema.ColorResources

import app.collections.IterableUtils

/**
 * Describes the five databases behind one OpenDelegate. The constructor picks the database, and
 * every callback switches on kind to run that database's SQL.
 */
class DatabaseOpenDelegate : OpenDelegate {
    // Which database this delegate describes: 0 app, 1 channels, 2 performance events, 3 player context, 4 playlists
    @JvmField
    val kind: Int

    /**
     * Holds the instance passed to the constructor. onOpen casts it back to the concrete type that
     * goes with kind, so kind and database must always be set as a matching pair.
     */
    @JvmField
    val database: ChannelsAdapter

    /**
     * The first hash here must equal the identity_hash that onCreate writes for kind 0. Changing
     * the schema means changing both together.
     */
    constructor(p0: AppDatabase_Impl) : super(1, "8268627dc0864e05b4ea40ffa3c36a92", "4c1be0601412893f1ef1b2645db184db") {
        this.kind = 0
        this.database = p0
    }

    /**
     * The same pairing rule applies: this hash must equal the identity_hash written in the kind 1
     * branch of onCreate.
     */
    constructor(p0: ChannelsDatabase_Impl) : super(9, "4763256261c5163f7d5aed5c951b8eb6", "b4cd2a48980d3dffa561819368e6a3d6") {
        this.kind = 1
        this.database = p0
    }

    /**
     * This hash must equal the identity_hash written in the kind 2 branch of onCreate.
     */
    constructor(p0: PerformanceEventsDatabase_Impl) : super(1, "674667fa7d06b73ce50387a5486f03a4", "e386bd550375961c924f3a2eb6999d9a") {
        this.kind = 2
        this.database = p0
    }

    /**
     * This hash must equal the identity_hash written in the kind 3 branch of onCreate.
     */
    constructor(p0: PlayerContextInfoDatabase_Impl) : super(1, "5905d46e4a9e4319b751836165713bc8", "a3152886a3ccfa5e5fa779a7bbb931a2") {
        this.kind = 3
        this.database = p0
    }

    /**
     * This hash must equal the identity_hash written in the kind 4 (else) branch of onCreate.
     */
    constructor(p0: PlaylistsDatabase_Impl) : super(1, "2f9858f9aeeb67b6d45d6bfbdf55d669", "a8c2063978ea9665bc14241219ae9c65") {
        this.kind = 4
        this.database = p0
    }

    /**
     * Creates every table for the current kind, then records the identity hash. Every statement
     * uses IF NOT EXISTS, so running it on a database that already has these tables leaves them
     * and their rows in place.
     */
    override fun onCreate(p0: SqliteConnection) {
        when (kind) {
            0 -> {
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `KeyValue` (`Key` TEXT NOT NULL, `Value` TEXT, PRIMARY KEY(`Key`))")
                // The master table holds one row with the fixed id 42. INSERT OR REPLACE
                // overwrites that row on a rerun instead of failing on the duplicate key.
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                Icon.execute(p0, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8268627dc0864e05b4ea40ffa3c36a92')")
            }
            1 -> {
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `ChannelEntity` (`channelId` INTEGER NOT NULL, `name` TEXT, `key` TEXT, `assetId` INTEGER, `assetUrl` TEXT, `channelDirector` TEXT, `description` TEXT, `images` TEXT, `similarChannels` TEXT, `adDfpUnitId` TEXT, `channelFilterIds` TEXT, PRIMARY KEY(`channelId`))")
                // The primary key is channelFilterKey, not id. id is NOT NULL but may repeat.
                // Validation mirrors this with key position 1 on channelFilterKey and 0 on id.
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `ChannelFilterEntity` (`id` INTEGER NOT NULL, `channelFilterKey` TEXT NOT NULL, `display` INTEGER, `meta` INTEGER, `genre` INTEGER NOT NULL, `name` TEXT, `ordinal` INTEGER NOT NULL, `images` TEXT, PRIMARY KEY(`channelFilterKey`))")
                // This is a composite key. A channel may appear under many filters, but only once
                // per filter key.
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `ChannelToFilterCrossRef` (`channelFilterKey` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `channelOrdinal` INTEGER NOT NULL, PRIMARY KEY(`channelFilterKey`, `channelId`))")
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                Icon.execute(p0, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4763256261c5163f7d5aed5c951b8eb6')")
            }
            2 -> {
                // id is declared last and is AUTOINCREMENT, so new rows can omit it. The nullable
                // columns (channelId, playlistId, destinationTimestampMs) are the ones validation
                // marks as not NOT NULL.
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `PerformanceEventEntity` (`appVersion` TEXT NOT NULL, `audioToken` TEXT NOT NULL, `trackId` INTEGER NOT NULL, `channelId` INTEGER, `playlistId` INTEGER, `contentPurpose` TEXT NOT NULL, `action` TEXT NOT NULL, `eventTimestampMs` INTEGER NOT NULL, `destinationTimestampMs` INTEGER, `recordedAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                Icon.execute(p0, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '674667fa7d06b73ce50387a5486f03a4')")
            }
            3 -> {
                // Each context table stores a single TEXT payload under its own AUTOINCREMENT id.
                // None of them refer to one another.
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `ChannelPlayerContextInfoEntity` (`channelDto` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `PlaylistPlayerContextInfoEntity` (`playlistDto` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `ShowEpisodePlayerContextInfoEntity` (`episodeDto` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                Icon.execute(p0, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5905d46e4a9e4319b751836165713bc8')")
            }
            else -> {
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `description` TEXT, `humanReadableDuration` TEXT, `followCount` INTEGER, `trackCount` INTEGER, `durationSeconds` INTEGER, `playCount` INTEGER, `popularity` REAL, `channelFilterIds` TEXT, `images` TEXT, `page` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `curator_id` INTEGER, `curator_slug` TEXT, `curator_name` TEXT, `curator_bio` TEXT, `curator_official` INTEGER, `curator_playCount` INTEGER, `curator_playlistsCount` INTEGER, `curator_images` TEXT, PRIMARY KEY(`id`))")
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `count` INTEGER, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Deleting a playlist or a tag cascades to its cross-ref rows. This only happens
                // while foreign keys are enabled, which onOpen does for this kind.
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS `playlist_tag_cross_ref` (`playlistId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `tagId`), FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // These index names must match the IndexInfo names in validateSchema exactly, or
                // validation fails on a fresh database.
                Icon.execute(p0, "CREATE INDEX IF NOT EXISTS `index_playlist_tag_cross_ref_playlistId` ON `playlist_tag_cross_ref` (`playlistId`)")
                Icon.execute(p0, "CREATE INDEX IF NOT EXISTS `index_playlist_tag_cross_ref_tagId` ON `playlist_tag_cross_ref` (`tagId`)")
                Icon.execute(p0, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                Icon.execute(p0, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f9858f9aeeb67b6d45d6bfbdf55d669')")
            }
        }
    }

    /**
     * Drops only the entity tables for this kind. The master table is left alone.
     */
    override fun dropAllTables(p0: SqliteConnection) {
        when (kind) {
            0 -> {
                Icon.execute(p0, "DROP TABLE IF EXISTS `KeyValue`")
            }
            1 -> {
                Icon.execute(p0, "DROP TABLE IF EXISTS `ChannelEntity`")
                Icon.execute(p0, "DROP TABLE IF EXISTS `ChannelFilterEntity`")
                Icon.execute(p0, "DROP TABLE IF EXISTS `ChannelToFilterCrossRef`")
            }
            2 -> {
                Icon.execute(p0, "DROP TABLE IF EXISTS `PerformanceEventEntity`")
            }
            3 -> {
                Icon.execute(p0, "DROP TABLE IF EXISTS `ChannelPlayerContextInfoEntity`")
                Icon.execute(p0, "DROP TABLE IF EXISTS `PlaylistPlayerContextInfoEntity`")
                Icon.execute(p0, "DROP TABLE IF EXISTS `ShowEpisodePlayerContextInfoEntity`")
            }
            else -> {
                // playlists and tags are dropped before their child table. With foreign keys on,
                // SQLite deletes parent rows first, which cascades into playlist_tag_cross_ref.
                // That table is dropped next anyway.
                Icon.execute(p0, "DROP TABLE IF EXISTS `playlists`")
                Icon.execute(p0, "DROP TABLE IF EXISTS `tags`")
                Icon.execute(p0, "DROP TABLE IF EXISTS `playlist_tag_cross_ref`")
            }
        }
    }

    override fun onPreMigrate(p0: SqliteConnection) {
    }

    /**
     * Hands the open connection to the database instance that matches kind. A kind/database
     * mismatch would throw ClassCastException here.
     */
    override fun onOpen(p0: SqliteConnection) {
        when (kind) {
            0 -> (database as AppDatabase_Impl).onOpen(p0)
            1 -> (database as ChannelsDatabase_Impl).onOpen(p0)
            2 -> (database as PerformanceEventsDatabase_Impl).onOpen(p0)
            3 -> (database as PlayerContextInfoDatabase_Impl).onOpen(p0)
            else -> {
                // SQLite leaves foreign-key enforcement off on each new connection. It is switched
                // on before the database's own onOpen runs, so the CASCADE rules hold from the
                // first statement.
                Icon.execute(p0, "PRAGMA foreign_keys = ON")
                (database as PlaylistsDatabase_Impl).onOpen(p0)
            }
        }
    }

    override fun onPostMigrate(p0: SqliteConnection) {
    }

    override fun ensureMasterTable(p0: SqliteConnection) {
        c_2.j(p0)
    }

    /**
     * Compares each expected table with what the connection actually has, in the same order as
     * onCreate. It returns a failure for the first table that differs, and the message holds both
     * descriptions. A success is returned only after every table of the kind matches.
     */
    override fun validateSchema(p0: SqliteConnection): ValidationResult {
        when (kind) {
            0 -> {
                val columns = LinkedHashMap<String, ColumnInfo>()
                // The first number is the column's position in the primary key (0 means not part
                // of it). The boolean is true exactly where the CREATE statement says NOT NULL.
                columns.put("Key", ColumnInfo(1, "Key", "TEXT", null, true, 1))
                columns.put("Value", ColumnInfo(0, "Value", "TEXT", null, false, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("KeyValue", columns, foreignKeys, indices)
                val existing = ColorResources.readTableInfo(p0, "KeyValue")
                // Equality covers columns, foreign keys and indices together. An added column, a
                // changed nullability or a renamed index all make this fail.
                if (!info.equals(existing)) {
                    return ValidationResult(false, "KeyValue(com.obrezo.framework.storage.KeyValue).\n Expected:\n" + info + "\n Found:\n" + existing, 0)
                }
                return ValidationResult(true, null, 0)
            }
            1 -> {
                val columns = LinkedHashMap<String, ColumnInfo>()
                columns.put("channelId", ColumnInfo(1, "channelId", "INTEGER", null, true, 1))
                columns.put("name", ColumnInfo(0, "name", "TEXT", null, false, 1))
                columns.put("key", ColumnInfo(0, "key", "TEXT", null, false, 1))
                columns.put("assetId", ColumnInfo(0, "assetId", "INTEGER", null, false, 1))
                columns.put("assetUrl", ColumnInfo(0, "assetUrl", "TEXT", null, false, 1))
                columns.put("channelDirector", ColumnInfo(0, "channelDirector", "TEXT", null, false, 1))
                columns.put("description", ColumnInfo(0, "description", "TEXT", null, false, 1))
                columns.put("images", ColumnInfo(0, "images", "TEXT", null, false, 1))
                columns.put("similarChannels", ColumnInfo(0, "similarChannels", "TEXT", null, false, 1))
                columns.put("adDfpUnitId", ColumnInfo(0, "adDfpUnitId", "TEXT", null, false, 1))
                columns.put("channelFilterIds", ColumnInfo(0, "channelFilterIds", "TEXT", null, false, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("ChannelEntity", columns, foreignKeys, indices)
                val existing = ColorResources.readTableInfo(p0, "ChannelEntity")
                if (!info.equals(existing)) {
                    return ValidationResult(false, "ChannelEntity(com.obrezo.framework.storage.channels.ChannelEntity).\n Expected:\n" + info + "\n Found:\n" + existing, 0)
                }
                val columns1 = LinkedHashMap<String, ColumnInfo>()
                // id has key position 0 because the table's key is channelFilterKey (position 1).
                columns1.put("id", ColumnInfo(0, "id", "INTEGER", null, true, 1))
                columns1.put("channelFilterKey", ColumnInfo(1, "channelFilterKey", "TEXT", null, true, 1))
                columns1.put("display", ColumnInfo(0, "display", "INTEGER", null, false, 1))
                columns1.put("meta", ColumnInfo(0, "meta", "INTEGER", null, false, 1))
                columns1.put("genre", ColumnInfo(0, "genre", "INTEGER", null, true, 1))
                columns1.put("name", ColumnInfo(0, "name", "TEXT", null, false, 1))
                columns1.put("ordinal", ColumnInfo(0, "ordinal", "INTEGER", null, true, 1))
                columns1.put("images", ColumnInfo(0, "images", "TEXT", null, false, 1))
                val foreignKeys1 = LinkedHashSet<ForeignKey>()
                val indices1 = LinkedHashSet<IndexInfo>()
                val info1 = TableInfo("ChannelFilterEntity", columns1, foreignKeys1, indices1)
                val existing1 = ColorResources.readTableInfo(p0, "ChannelFilterEntity")
                if (!info1.equals(existing1)) {
                    return ValidationResult(false, "ChannelFilterEntity(com.obrezo.framework.storage.channels.ChannelFilterEntity).\n Expected:\n" + info1 + "\n Found:\n" + existing1, 0)
                }
                val columns2 = LinkedHashMap<String, ColumnInfo>()
                // Positions 1 and 2 follow the order in PRIMARY KEY(`channelFilterKey`,
                // `channelId`). Swapping them would no longer match the table.
                columns2.put("channelFilterKey", ColumnInfo(1, "channelFilterKey", "TEXT", null, true, 1))
                columns2.put("channelId", ColumnInfo(2, "channelId", "INTEGER", null, true, 1))
                columns2.put("channelOrdinal", ColumnInfo(0, "channelOrdinal", "INTEGER", null, true, 1))
                val foreignKeys2 = LinkedHashSet<ForeignKey>()
                val indices2 = LinkedHashSet<IndexInfo>()
                val info2 = TableInfo("ChannelToFilterCrossRef", columns2, foreignKeys2, indices2)
                val existing2 = ColorResources.readTableInfo(p0, "ChannelToFilterCrossRef")
                if (!info2.equals(existing2)) {
                    return ValidationResult(false, "ChannelToFilterCrossRef(com.obrezo.framework.storage.channels.ChannelToFilterCrossRef).\n Expected:\n" + info2 + "\n Found:\n" + existing2, 0)
                }
                return ValidationResult(true, null, 0)
            }
            2 -> {
                val columns = LinkedHashMap<String, ColumnInfo>()
                columns.put("appVersion", ColumnInfo(0, "appVersion", "TEXT", null, true, 1))
                columns.put("audioToken", ColumnInfo(0, "audioToken", "TEXT", null, true, 1))
                columns.put("trackId", ColumnInfo(0, "trackId", "INTEGER", null, true, 1))
                columns.put("channelId", ColumnInfo(0, "channelId", "INTEGER", null, false, 1))
                columns.put("playlistId", ColumnInfo(0, "playlistId", "INTEGER", null, false, 1))
                columns.put("contentPurpose", ColumnInfo(0, "contentPurpose", "TEXT", null, true, 1))
                columns.put("action", ColumnInfo(0, "action", "TEXT", null, true, 1))
                columns.put("eventTimestampMs", ColumnInfo(0, "eventTimestampMs", "INTEGER", null, true, 1))
                columns.put("destinationTimestampMs", ColumnInfo(0, "destinationTimestampMs", "INTEGER", null, false, 1))
                columns.put("recordedAt", ColumnInfo(0, "recordedAt", "INTEGER", null, true, 1))
                // The AUTOINCREMENT id is the only key column. It is expected to be NOT NULL even
                // though inserts may leave it out.
                columns.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("PerformanceEventEntity", columns, foreignKeys, indices)
                val existing = ColorResources.readTableInfo(p0, "PerformanceEventEntity")
                if (!info.equals(existing)) {
                    return ValidationResult(false, "PerformanceEventEntity(com.obrezo.framework.storage.performanceEvents.PerformanceEventEntity).\n Expected:\n" + info + "\n Found:\n" + existing, 0)
                }
                return ValidationResult(true, null, 0)
            }
            3 -> {
                val columns = LinkedHashMap<String, ColumnInfo>()
                columns.put("channelDto", ColumnInfo(0, "channelDto", "TEXT", null, true, 1))
                columns.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("ChannelPlayerContextInfoEntity", columns, foreignKeys, indices)
                val existing = ColorResources.readTableInfo(p0, "ChannelPlayerContextInfoEntity")
                if (!info.equals(existing)) {
                    return ValidationResult(false, "ChannelPlayerContextInfoEntity(com.obrezo.framework.storage.player.PlayerContextInfoEntity.ChannelPlayerContextInfoEntity).\n Expected:\n" + info + "\n Found:\n" + existing, 0)
                }
                val columns1 = LinkedHashMap<String, ColumnInfo>()
                columns1.put("playlistDto", ColumnInfo(0, "playlistDto", "TEXT", null, true, 1))
                columns1.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
                val foreignKeys1 = LinkedHashSet<ForeignKey>()
                val indices1 = LinkedHashSet<IndexInfo>()
                val info1 = TableInfo("PlaylistPlayerContextInfoEntity", columns1, foreignKeys1, indices1)
                val existing1 = ColorResources.readTableInfo(p0, "PlaylistPlayerContextInfoEntity")
                if (!info1.equals(existing1)) {
                    return ValidationResult(false, "PlaylistPlayerContextInfoEntity(com.obrezo.framework.storage.player.PlayerContextInfoEntity.PlaylistPlayerContextInfoEntity).\n Expected:\n" + info1 + "\n Found:\n" + existing1, 0)
                }
                val columns2 = LinkedHashMap<String, ColumnInfo>()
                columns2.put("episodeDto", ColumnInfo(0, "episodeDto", "TEXT", null, true, 1))
                columns2.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
                val foreignKeys2 = LinkedHashSet<ForeignKey>()
                val indices2 = LinkedHashSet<IndexInfo>()
                val info2 = TableInfo("ShowEpisodePlayerContextInfoEntity", columns2, foreignKeys2, indices2)
                val existing2 = ColorResources.readTableInfo(p0, "ShowEpisodePlayerContextInfoEntity")
                if (!info2.equals(existing2)) {
                    return ValidationResult(false, "ShowEpisodePlayerContextInfoEntity(com.obrezo.framework.storage.player.PlayerContextInfoEntity.ShowEpisodePlayerContextInfoEntity).\n Expected:\n" + info2 + "\n Found:\n" + existing2, 0)
                }
                return ValidationResult(true, null, 0)
            }
            else -> {
                val columns = LinkedHashMap<String, ColumnInfo>()
                columns.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
                columns.put("name", ColumnInfo(0, "name", "TEXT", null, false, 1))
                columns.put("slug", ColumnInfo(0, "slug", "TEXT", null, false, 1))
                columns.put("description", ColumnInfo(0, "description", "TEXT", null, false, 1))
                columns.put("humanReadableDuration", ColumnInfo(0, "humanReadableDuration", "TEXT", null, false, 1))
                columns.put("followCount", ColumnInfo(0, "followCount", "INTEGER", null, false, 1))
                columns.put("trackCount", ColumnInfo(0, "trackCount", "INTEGER", null, false, 1))
                columns.put("durationSeconds", ColumnInfo(0, "durationSeconds", "INTEGER", null, false, 1))
                columns.put("playCount", ColumnInfo(0, "playCount", "INTEGER", null, false, 1))
                columns.put("popularity", ColumnInfo(0, "popularity", "REAL", null, false, 1))
                columns.put("channelFilterIds", ColumnInfo(0, "channelFilterIds", "TEXT", null, false, 1))
                columns.put("images", ColumnInfo(0, "images", "TEXT", null, false, 1))
                columns.put("page", ColumnInfo(0, "page", "INTEGER", null, true, 1))
                columns.put("ordinal", ColumnInfo(0, "ordinal", "INTEGER", null, true, 1))
                columns.put("curator_id", ColumnInfo(0, "curator_id", "INTEGER", null, false, 1))
                columns.put("curator_slug", ColumnInfo(0, "curator_slug", "TEXT", null, false, 1))
                columns.put("curator_name", ColumnInfo(0, "curator_name", "TEXT", null, false, 1))
                columns.put("curator_bio", ColumnInfo(0, "curator_bio", "TEXT", null, false, 1))
                columns.put("curator_official", ColumnInfo(0, "curator_official", "INTEGER", null, false, 1))
                columns.put("curator_playCount", ColumnInfo(0, "curator_playCount", "INTEGER", null, false, 1))
                columns.put("curator_playlistsCount", ColumnInfo(0, "curator_playlistsCount", "INTEGER", null, false, 1))
                columns.put("curator_images", ColumnInfo(0, "curator_images", "TEXT", null, false, 1))
                val foreignKeys = LinkedHashSet<ForeignKey>()
                val indices = LinkedHashSet<IndexInfo>()
                val info = TableInfo("playlists", columns, foreignKeys, indices)
                val existing = ColorResources.readTableInfo(p0, "playlists")
                if (!info.equals(existing)) {
                    return ValidationResult(false, "playlists(com.obrezo.framework.storage.playlists.entities.PlaylistEntity).\n Expected:\n" + info + "\n Found:\n" + existing, 0)
                }
                val columns1 = LinkedHashMap<String, ColumnInfo>()
                columns1.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
                columns1.put("name", ColumnInfo(0, "name", "TEXT", null, true, 1))
                columns1.put("count", ColumnInfo(0, "count", "INTEGER", null, false, 1))
                columns1.put("ordinal", ColumnInfo(0, "ordinal", "INTEGER", null, true, 1))
                val foreignKeys1 = LinkedHashSet<ForeignKey>()
                val indices1 = LinkedHashSet<IndexInfo>()
                val info1 = TableInfo("tags", columns1, foreignKeys1, indices1)
                val existing1 = ColorResources.readTableInfo(p0, "tags")
                if (!info1.equals(existing1)) {
                    return ValidationResult(false, "tags(com.obrezo.framework.storage.playlists.entities.TagEntity).\n Expected:\n" + info1 + "\n Found:\n" + existing1, 0)
                }
                val columns2 = LinkedHashMap<String, ColumnInfo>()
                // Positions 1 and 2 follow PRIMARY KEY(`playlistId`, `tagId`).
                columns2.put("playlistId", ColumnInfo(1, "playlistId", "INTEGER", null, true, 1))
                columns2.put("tagId", ColumnInfo(2, "tagId", "INTEGER", null, true, 1))
                columns2.put("ordinal", ColumnInfo(0, "ordinal", "INTEGER", null, true, 1))
                val foreignKeys2 = LinkedHashSet<ForeignKey>()
                // The two action strings line up with ON DELETE CASCADE and ON UPDATE NO ACTION in
                // the CREATE statement. The column lists pair playlistId with playlists.id.
                foreignKeys2.add(ForeignKey("playlists", "CASCADE", "NO ACTION", IterableUtils.asList("playlistId"), IterableUtils.asList("id")))
                foreignKeys2.add(ForeignKey("tags", "CASCADE", "NO ACTION", IterableUtils.asList("tagId"), IterableUtils.asList("id")))
                val indices2 = LinkedHashSet<IndexInfo>()
                // The index is not unique and covers the single column playlistId ascending,
                // matching the CREATE INDEX statement in onCreate.
                indices2.add(IndexInfo("index_playlist_tag_cross_ref_playlistId", false, IterableUtils.asList("playlistId"), IterableUtils.asList("ASC")))
                indices2.add(IndexInfo("index_playlist_tag_cross_ref_tagId", false, IterableUtils.asList("tagId"), IterableUtils.asList("ASC")))
                val info2 = TableInfo("playlist_tag_cross_ref", columns2, foreignKeys2, indices2)
                val existing2 = ColorResources.readTableInfo(p0, "playlist_tag_cross_ref")
                if (!info2.equals(existing2)) {
                    return ValidationResult(false, "playlist_tag_cross_ref(com.obrezo.framework.storage.playlists.entities.PlaylistTagCrossRef).\n Expected:\n" + info2 + "\n Found:\n" + existing2, 0)
                }
                return ValidationResult(true, null, 0)
            }
        }
    }
}
