/*
 * Bundles many small, unrelated operations behind one function object whose integer `kind` picks
 * the branch run on each call. The branches cover SQLite reads and deletes over channel, filter,
 * playlist, tag, key-value and performance-event tables, a line indenter, deep-link route
 * registration, a search navigation, an identity and a playlist URL builder. Database branches
 * take an open SQLiteConnection, prepare their own statement and close it in `finally`, except
 * kinds 6 and 7, which only step a statement passed in. Kind 18's search route builds a kind 19
 * instance carrying the router, and kind 19 is the only branch that reads the `router` field.
 */
package app.database.query

import activity.DeepLinkRouteHandler
import activity.DeepLinkRouter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.channels3.ChannelToFilterCrossRef
import com.obrezo.framework.storage.playlists.entities.PlaylistTagCrossRef
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef as TagEntity

/**
 * `kind` is fixed at construction, so each instance always runs the same branch. `router` stays
 * null unless given, and only kind 19 dereferences it.
 */
class ChannelsAdapter(val kind: Int, val router: DeepLinkRouter? = null) : (Any?) -> Any? {


    /**
     * Each branch casts `input` to the type it needs, so a wrong input type throws
     * ClassCastException rather than falling through to another branch.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        // Advances a caller-supplied statement by one row and returns whether a row was produced.
        // This branch neither prepares nor closes the statement.
        6 -> (input as SQLiteStatement).step()
        7 -> {
            val statement = input as SQLiteStatement
            buildSet {
                while (statement.step()) {
                    // Column 0 is read as Long and narrowed with toInt, which keeps only the low
                    // 32 bits. Repeated values collapse in the set.
                    val value = statement.getLong(0).toInt()
                    add(value)
                }
            }
        }
        9 -> {
            val connection = input as SQLiteConnection
            // The query has no ORDER BY, so the list order is whatever SQLite returns.
            val statement = connection.prepare("SELECT `Key` FROM 'keyvalue'")
            try {
                val result = mutableListOf<String>()
                while (statement.step()) {
                    val value = statement.getText(0)
                    result.add(value)
                }
                result
            } finally {
                statement.close()
            }
        }
        10 -> {
            val line = input as String
            // Blank lines are only padded up to the indent, other lines get the indent prepended
            if (line.isBlank()) {
                // A blank line of two spaces becomes four spaces, while a blank line of six spaces
                // is kept as it is. A non-blank "x" becomes "    x".
                if (line.length >= 4) line else "    "
            } else {
                "    " + line
            }
        }
        11 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("SELECT * FROM ChannelToFilterCrossRef ORDER BY `channelOrdinal`")
            try {
                // Column indices are resolved once before the loop, and getColumnIndexOrThrow
                // throws if the named column is absent from the result.
                val _columnIndexOfChannelFilterKey = getColumnIndexOrThrow(statement, "channelFilterKey")
                val _columnIndexOfChannelId = getColumnIndexOrThrow(statement, "channelId")
                val _columnIndexOfChannelOrdinal = getColumnIndexOrThrow(statement, "channelOrdinal")
                val result = mutableListOf<ChannelToFilterCrossRef>()
                while (statement.step()) {
                    val _item: ChannelToFilterCrossRef
                    val _tmpChannelFilterKey: String
                    _tmpChannelFilterKey = statement.getText(_columnIndexOfChannelFilterKey)
                    val _tmpChannelId: Long
                    _tmpChannelId = statement.getLong(_columnIndexOfChannelId)
                    val _tmpChannelOrdinal: Int
                    _tmpChannelOrdinal = statement.getLong(_columnIndexOfChannelOrdinal).toInt()
                    // Rows arrive sorted by `channelOrdinal`, so the list keeps that order.
                    _item = ChannelToFilterCrossRef(_tmpChannelFilterKey,_tmpChannelId,_tmpChannelOrdinal)
                    result.add(_item)
                }
                result
            } finally {
                statement.close()
            }
        }
        12 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("DELETE FROM ChannelFilterEntity")
            try {
                // A single step runs the unconditional DELETE, removing every row. Kinds 13 to 15
                // follow the same prepare, step, close pattern on their own tables.
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        13 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("DELETE FROM ChannelToFilterCrossRef")
            try {
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        14 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("DELETE FROM ChannelEntity")
            try {
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        15 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("DELETE FROM PerformanceEventEntity")
            try {
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        16 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("SELECT COUNT(*) FROM PerformanceEventEntity")
            try {
                val result: Long
                // COUNT(*) always yields one row, so the 0L fallback applies only if step reports
                // no row.
                if (statement.step()) {
                    result = statement.getLong(0)
                } else {
                    result = 0L
                }
                result
            } finally {
                statement.close()
            }
        }
        17 -> {
            val connection = input as SQLiteConnection
            // The subquery picks the recordedAt of the Nth newest row (OFFSET N - 1), and strictly
            // older rows are deleted. With fewer than N rows the subquery is NULL, the comparison
            // is never true, and nothing is removed.
            val statement = connection.prepare("\n        DELETE FROM PerformanceEventEntity\n        WHERE recordedAt < (\n           SELECT recordedAt FROM PerformanceEventEntity\n           ORDER BY recordedAt DESC\n           LIMIT 1 OFFSET ? - 1\n        )\n        ")
            try {
                // With N = 30000 the offset is 29999, so the 30000 newest timestamps survive. Rows
                // tied with that cutoff are also kept, so slightly more than 30000 may remain.
                statement.bindLong(1, 30000)
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        18 -> {
            val r = input as DeepLinkRouter
            // The search route wraps a new kind 19 instance built with the same router, which
            // supplies the non-null `router` that branch needs.
            with(r) { "^/search.*$".addRoute { ChannelsAdapter(19, r)(it) } }
            // Matches "/contact" or "/support" with an optional "?subject=" or "?subjectLine="
            // query whose value is captured, e.g. "/support?subjectLine=Hi" captures "Hi".
            with(r) { "^/(?:contact|support)/?(?:\\?subject(?:Line)?=(.*))?$".addRoute(DeepLinkRouteHandler(r, 0)) }
            // Captures the alphanumeric token after "/member/reset_password/" and ignores anything
            // that follows it.
            with(r) { "^/member/reset_password/([a-zA-Z0-9]+).*$".addRoute(DeepLinkRouteHandler(r, 1)) }
            with(r) { "^/my/shows$".addRoute(DeepLinkRouteHandler(r, 2)) }
            with(r) { "^/shows/([a-zA-Z0-9\\-]+).*$".addRoute(DeepLinkRouteHandler(r, 3)) }
            // Matches any single alphanumeric path segment, with an optional trailing slash and
            // query, e.g. "/abc/" or "/abc?x=1".
            with(r) { "^/([a-zA-Z0-9]+)\\/?(?:\\?.*)?$".addRoute(DeepLinkRouteHandler(r, 4)) }
            // Captures the `product` query value when present, and "/iap-buy" alone also matches.
            with(r) { "^/iap-buy/?(?:\\?product=(.*))?$".addRoute(DeepLinkRouteHandler(r, 5)) }
            Unit
        }
        19 -> {
            // The match is only cast, not read, so this branch navigates the same way for every
            // search URL.
            input as MatchResult
            // Opens the search screen, its query left for the toolbar's search box.
            router!!.navController.navigate(com.obrezo.app.R.id.search_navigation, androidx.core.os.bundleOf("query" to null))
        }
        20 -> {
            val connection = input as SQLiteConnection
            // COALESCE turns the NULL MAX of an empty table into -1, so an empty `tags` table
            // yields -1, not 0.
            val statement = connection.prepare("SELECT COALESCE(MAX(ordinal), -1) FROM tags")
            try {
                val result: Int
                if (statement.step()) {
                    result = statement.getLong(0).toInt()
                } else {
                    // An aggregate query always yields a row, so this 0 is reached only if step
                    // returns false.
                    result = 0
                }
                result
            } finally {
                statement.close()
            }
        }
        21 -> {
            val connection = input as SQLiteConnection
            // Rows are read in `ordinal` order, and each column index is looked up once before the
            // loop.
            val statement = connection.prepare("SELECT * FROM playlist_tag_cross_ref ORDER BY ordinal")
            try {
                val _columnIndexOfPlaylistId = getColumnIndexOrThrow(statement, "playlistId")
                val _columnIndexOfTagId = getColumnIndexOrThrow(statement, "tagId")
                val _columnIndexOfOrdinal = getColumnIndexOrThrow(statement, "ordinal")
                val result = mutableListOf<PlaylistTagCrossRef>()
                while (statement.step()) {
                    val _item: PlaylistTagCrossRef
                    val _tmpPlaylistId: Long
                    _tmpPlaylistId = statement.getLong(_columnIndexOfPlaylistId)
                    val _tmpTagId: Long
                    _tmpTagId = statement.getLong(_columnIndexOfTagId)
                    val _tmpOrdinal: Int
                    _tmpOrdinal = statement.getLong(_columnIndexOfOrdinal).toInt()
                    _item = PlaylistTagCrossRef(_tmpPlaylistId,_tmpTagId,_tmpOrdinal)
                    result.add(_item)
                }
                result
            } finally {
                statement.close()
            }
        }
        22 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("DELETE FROM playlists WHERE slug = ?")
            try {
                // Binds the slug to the first placeholder, so every playlist with that slug is
                // deleted.
                statement.bindText(1, "upvote")
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        23 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("SELECT * FROM tags ORDER BY ordinal")
            try {
                val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                val _columnIndexOfCount = getColumnIndexOrThrow(statement, "count")
                val _columnIndexOfOrdinal = getColumnIndexOrThrow(statement, "ordinal")
                val result = mutableListOf<TagEntity>()
                while (statement.step()) {
                    val _item: TagEntity
                    val _tmpId: Long
                    _tmpId = statement.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = statement.getText(_columnIndexOfName)
                    val _tmpCount: Int?
                    if (statement.isNull(_columnIndexOfCount)) {
                        _tmpCount = null
                    } else {
                        _tmpCount = statement.getLong(_columnIndexOfCount).toInt()
                    }
                    val _tmpOrdinal: Int
                    _tmpOrdinal = statement.getLong(_columnIndexOfOrdinal).toInt()
                    _item = TagEntity(_tmpId,_tmpName,_tmpCount,_tmpOrdinal)
                    result.add(_item)
                }
                result
            } finally {
                statement.close()
            }
        }
        // Returns the input unchanged
        25 -> input
        else -> "https://www.music-stream.example/playlists/${input as String}"
    }
}
