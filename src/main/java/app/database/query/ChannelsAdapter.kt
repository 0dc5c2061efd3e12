package app.database.query

import activity.DeepLinkRouteHandler
import activity.DeepLinkRouter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import channels.ChannelToFilterCrossRef
import parsing.StringParser
import tags.PlaylistTagCrossRef
import tags.TagEntity

/**
 * Dispatches on kind, and each kind expects its own input type. A wrong input type fails at the
 * cast with ClassCastException.
 */
class ChannelsAdapter(val kind: Int) : (Any?) -> Any? {

    /**
     * The source argument is not read. Instances built this way always take kind 8, which throws
     * on every call.
     */
    constructor(source: r1.e_2) : this(8)

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val fields = input as List<Any?>
            // In these field lists both `false` and null mean an absent nested value. Other values
            // go through the matching converter.
            f1.k_2(
                (fields[0] as String?)!!,
                fields[1].let { if (it == false || it == null) null else (app.database.query.A_2.i.c as (Any?) -> Any?).invoke(it) as app.database.query.J_2? },
                null
            )
        }
        1 -> {
            val fields = input as List<Any?>
            // Fields 0, 1, 2, 6 and 7 are required, and `!!` throws NullPointerException when one
            // of them resolves to null.
            f1.s_2(
                (fields[0] as q1.k_2?)!!,
                (fields[1] as q1.m_2?)!!,
                fields[2]?.let { app.database.query.A_2.q.b.invoke(it) as r1.o_2? }!!,
                fields[3].let { if (it == false || it == null) null else (app.database.query.A_2.l.c as (Any?) -> Any?).invoke(it) as q1.q_2? },
                fields[4].let { if (it == false || it == null) null else (app.database.query.C_2.a.c as (Any?) -> Any?).invoke(it) as f1.u_2? },
                fields[5].let { if (it == false || it == null) null else (app.database.query.A_2.u.c as (Any?) -> Any?).invoke(it) as q1.i_2? },
                fields[6].let { if (it == false || it == null) null else (app.database.query.C_2.b.c as (Any?) -> Any?).invoke(it) as q1.e_2? }!!,
                (fields[7] as q1.d_2?)!!,
                fields[8].let { if (it == false || it == null) null else (app.database.query.C_2.c.c as (Any?) -> Any?).invoke(it) as q1.s_2? },
            )
        }
        2 -> {
            val fields = input as List<Any?>
            // `false` stands for the unspecified color
            app.database.query.D_2(
                fields[0]?.let { if (it == false) C0.s_2.g else C0.o_2.c(it as Int) }!!,
                fields[1]?.let { app.database.query.A_2.q.b.invoke(it) as r1.o_2? }!!,
                fields[2].let { if (it == false || it == null) null else (app.database.query.A_2.m.c as (Any?) -> Any?).invoke(it) as j1.t_2? },
                fields[3] as j1.p_2?,
                fields[4] as j1.q_2?,
                null,
                fields[6] as String?,
                fields[7]?.let { app.database.query.A_2.q.b.invoke(it) as r1.o_2? }!!,
                fields[8].let { if (it == false || it == null) null else (app.database.query.A_2.n.c as (Any?) -> Any?).invoke(it) as q1.a_2? },
                fields[9].let { if (it == false || it == null) null else (app.database.query.A_2.k.c as (Any?) -> Any?).invoke(it) as q1.p_2? },
                fields[10].let { if (it == false || it == null) null else (app.database.query.A_2.s.c as (Any?) -> Any?).invoke(it) as m1.b_2? },
                fields[11]?.let { if (it == false) C0.s_2.g else C0.o_2.c(it as Int) }!!,
                fields[12].let { if (it == false || it == null) null else (app.database.query.A_2.j.c as (Any?) -> Any?).invoke(it) as q1.l_2? },
                fields[13].let { if (it == false || it == null) null else (app.database.query.A_2.o.c as (Any?) -> Any?).invoke(it) as C0.M_2? },
            )
        }
        3 -> {
            val fields = input as List<Any>
            // Both fields must be non-null or `!!` throws, but only the first reaches the result.
            val value = (fields[0] as Boolean?)!!
            (fields[1] as f1.j?)!!
            f1.u_2(value)
        }
        4 -> q1.e_2(input as Int)
        5 -> {
            val fields = input as List<Any>
            q1.s_2(
                (fields[0] as q1.r_2?)!!,
                (fields[1] as Boolean?)!!,
            )
        }
        // Yields true when a row was produced and false once the statement is done.
        6 -> (input as SQLiteStatement).step()
        7 -> {
            val statement = input as SQLiteStatement
            buildSet {
                while (statement.step()) {
                    // The value is narrowed to Int, so a value outside Int range wraps. The set
                    // collapses duplicates.
                    val value = statement.getLong(0).toInt()
                    add(value)
                }
            }
        }
        8 -> throw w0.a_2.g(input)
        9 -> {
            val connection = input as SQLiteConnection
            val statement = connection.prepare("SELECT `Key` FROM 'keyvalue'")
            // The finally block closes the statement even when stepping or reading throws.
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
                // "  " becomes four spaces, six spaces stay as they are, and "ab" becomes "
                // ab".
                if (line.length >= 4) line else "    "
            } else {
                "    " + line
            }
        }
        11 -> {
            val connection = input as SQLiteConnection
            // Rows come back in channelOrdinal order. getColumnIndexOrThrow throws if a column is
            // missing.
            val statement = connection.prepare("SELECT * FROM ChannelToFilterCrossRef ORDER BY `channelOrdinal`")
            try {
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
                // COUNT(*) always yields one row, so the 0 fallback is not reached in practice.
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
            // Keeps roughly the newest events. The subquery takes the recordedAt of the 30000th
            // newest row, and strictly older rows are deleted. Rows sharing that timestamp all
            // survive, so more than 30000 can remain. With fewer than 30000 rows the subquery is
            // NULL, the comparison is never true, and nothing is deleted.
            val statement = connection.prepare("\n        DELETE FROM PerformanceEventEntity\n        WHERE recordedAt < (\n           SELECT recordedAt FROM PerformanceEventEntity\n           ORDER BY recordedAt DESC\n           LIMIT 1 OFFSET ? - 1\n        )\n        ")
            try {
                // This binds the `? - 1` in the query, giving OFFSET 29999.
                statement.bindLong(1, 30000)
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        18 -> {
            val r = input as DeepLinkRouter
            with(r) { "^/search.*$".addRoute { ChannelsAdapter(19)(it) } }
            // Group 1 captures the subject value and accepts either `subject=` or `subjectLine=`.
            with(r) { "^/(?:contact|support)/?(?:\\?subject(?:Line)?=(.*))?$".addRoute(DeepLinkRouteHandler(r, 0)) }
            with(r) { "^/member/reset_password/([a-zA-Z0-9]+).*$".addRoute(DeepLinkRouteHandler(r, 1)) }
            with(r) { "^/my/shows$".addRoute(DeepLinkRouteHandler(r, 2)) }
            with(r) { "^/shows/([a-zA-Z0-9\\-]+).*$".addRoute(DeepLinkRouteHandler(r, 3)) }
            // This single-segment pattern also matches paths such as "/search", so which handler
            // runs for them depends on the router's matching order. "/iap-buy" does not match it
            // because the pattern excludes '-'.
            with(r) { "^/([a-zA-Z0-9]+)\\/?(?:\\?.*)?$".addRoute(DeepLinkRouteHandler(r, 4)) }
            with(r) { "^/iap-buy/?(?:\\?product=(.*))?$".addRoute(DeepLinkRouteHandler(r, 5)) }
            Unit
        }
        19 -> {
            input as MatchResult
            Unit
        }
        20 -> {
            val connection = input as SQLiteConnection
            // An empty table yields -1, so adding one to the result gives 0.
            val statement = connection.prepare("SELECT COALESCE(MAX(ordinal), -1) FROM tags")
            try {
                val result: Int
                if (statement.step()) {
                    result = statement.getLong(0).toInt()
                } else {
                    // The aggregate always returns one row, so this branch is not reached in
                    // practice.
                    result = 0
                }
                result
            } finally {
                statement.close()
            }
        }
        21 -> {
            val connection = input as SQLiteConnection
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
                // Removes the playlist whose slug is "upvote", if one exists. A missing row is not
                // an error.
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
                    // Ordinal is stored as a 64-bit integer and narrowed to Int here.
                    _tmpOrdinal = statement.getLong(_columnIndexOfOrdinal).toInt()
                    _item = TagEntity(_tmpId,_tmpName,_tmpCount,_tmpOrdinal)
                    result.add(_item)
                }
                result
            } finally {
                statement.close()
            }
        }
        24 -> {
            input as Map<*, *>
            s0.e_2(input)
        }
        // Returns the input unchanged
        25 -> input
        26 -> StringParser.parse(input as String)
        27 -> {
            // Every observer runs while this lock is held, so a slow or blocking observer delays
            // any other code that locks on the same object.
            synchronized(t0.l_2.c) {
                val observers = t0.l_2.i as List<*>
                for (index in 0 until observers.size) {
                    (observers[index] as (Any?) -> Any?).invoke(input)
                }
            }
            Unit
        }
        28 -> {
            input as t0.j
            Unit
        }
        else -> "https://www.music-stream.example/playlists/${input as String}"
    }
}
