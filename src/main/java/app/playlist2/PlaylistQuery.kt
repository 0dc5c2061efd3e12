/*
 * Maps rows of the playlists table onto entity objects for Room's performBlocking, which calls
 * invoke with an open connection; getAllPlaylists in the dao uses kind 0. The list kinds step one
 * statement twice. The first pass gathers each playlist id into a sparse array, the dao's loadTags
 * fills one tag list per id on that same connection, and the second pass builds each
 * PlaylistEntity with its curator and pairs it with its list. Text columns holding lists and image
 * maps go through the dao's converters. The single-row kind never loads tags.
 */
package app.playlist2

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.obrezo.framework.storage.playlists.entities.PlaylistCurator
import com.obrezo.framework.storage.playlists.entities.PlaylistEntity
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef
import com.obrezo.framework.storage.playlists.entities.PlaylistWithTags

/**
 * Playlist queries run on a connection: kinds 0 and 1 load every playlist with its tags,
 * any other kind loads the playlist whose slug is "upvote".
 */
public class PlaylistQuery(val dao: PlaylistDao, val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Returns Any?, so callers cast the result. Kinds 0 and 1 return a MutableList of
     * PlaylistWithTags; any other kind returns a PlaylistEntity or null. Each branch closes its
     * statement in a finally block.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        when (kind) {
            // Makes two passes over one statement. The first collects playlist ids, loadTags then
            // fills one tag list per id, and the second pass builds the results and attaches those
            // lists.
            0 -> {
                // Rows are ordered by page, then by ordinal within a page, and this is the order
                // of the returned list. For example, every row with page 0 comes before any row
                // with page 1, whatever their ordinals.
                val stmt = connection.prepare("SELECT * FROM playlists ORDER BY page, ordinal")
                try {
                    // Each column position is looked up by name before any row is read. A missing
                    // column throws here, so a schema that lacks one of these names fails before
                    // the first step.
                    val _cursorIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _cursorIndexOfName = getColumnIndexOrThrow(stmt, "name")
                    val _cursorIndexOfSlug = getColumnIndexOrThrow(stmt, "slug")
                    val _cursorIndexOfDescription = getColumnIndexOrThrow(stmt, "description")
                    val _cursorIndexOfHumanReadableDuration = getColumnIndexOrThrow(stmt, "humanReadableDuration")
                    val _cursorIndexOfFollowCount = getColumnIndexOrThrow(stmt, "followCount")
                    val _cursorIndexOfTrackCount = getColumnIndexOrThrow(stmt, "trackCount")
                    val _cursorIndexOfDurationSeconds = getColumnIndexOrThrow(stmt, "durationSeconds")
                    val _cursorIndexOfPlayCount = getColumnIndexOrThrow(stmt, "playCount")
                    val _cursorIndexOfPopularity = getColumnIndexOrThrow(stmt, "popularity")
                    val _cursorIndexOfChannelFilterIds = getColumnIndexOrThrow(stmt, "channelFilterIds")
                    val _cursorIndexOfImages = getColumnIndexOrThrow(stmt, "images")
                    val _cursorIndexOfPage = getColumnIndexOrThrow(stmt, "page")
                    val _cursorIndexOfOrdinal = getColumnIndexOrThrow(stmt, "ordinal")
                    // The curator_ columns hold one curator embedded in the playlist row. Their
                    // index variables take a _1 suffix where a name clashes with the playlist's
                    // own fields.
                    val _cursorIndexOfId_1 = getColumnIndexOrThrow(stmt, "curator_id")
                    val _cursorIndexOfSlug_1 = getColumnIndexOrThrow(stmt, "curator_slug")
                    val _cursorIndexOfName_1 = getColumnIndexOrThrow(stmt, "curator_name")
                    val _cursorIndexOfBio = getColumnIndexOrThrow(stmt, "curator_bio")
                    val _cursorIndexOfOfficial = getColumnIndexOrThrow(stmt, "curator_official")
                    val _cursorIndexOfPlayCount_1 = getColumnIndexOrThrow(stmt, "curator_playCount")
                    val _cursorIndexOfPlaylistsCount = getColumnIndexOrThrow(stmt, "curator_playlistsCount")
                    val _cursorIndexOfImages_1 = getColumnIndexOrThrow(stmt, "curator_images")
                    // Keyed by playlist id. Each value is the list that loadTags appends to, and
                    // the same list is later handed to PlaylistWithTags.
                    val _collectionTags = LongSparseArray<ArrayList<PlaylistTagRef>>()
                    while (stmt.step()) {
                        val _tmpKey = stmt.getLong(_cursorIndexOfId)
                        // A repeated id keeps its first list instead of getting a new one, so both
                        // rows with that id later share it.
                        if (!_collectionTags.containsKey(_tmpKey)) {
                            _collectionTags.put(_tmpKey, ArrayList())
                        }
                    }
                    // Rewinds the statement so the second loop reads the same rows again, starting
                    // from the first one.
                    stmt.reset()
                    // Must run between the two passes, because it needs every id collected and
                    // must finish before the lists are attached. It uses the same connection while
                    // this statement is still open.
                    dao.loadTags(connection, _collectionTags)
                    val _result = mutableListOf<PlaylistWithTags>()
                    while (stmt.step()) {
                        val _item: PlaylistWithTags
                        val _tmpId: Long
                        // The id is read without a NULL check, and SQLite reads NULL as 0 for
                        // integers, so a NULL id would come back as 0.
                        _tmpId = stmt.getLong(_cursorIndexOfId)
                        // Nullable text columns are checked first, so that NULL stays null rather
                        // than being read as text.
                        val _tmpName: String?
                        if (stmt.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = stmt.getText(_cursorIndexOfName)
                        }
                        val _tmpSlug: String?
                        if (stmt.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null
                        } else {
                            _tmpSlug = stmt.getText(_cursorIndexOfSlug)
                        }
                        val _tmpDescription: String?
                        if (stmt.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = stmt.getText(_cursorIndexOfDescription)
                        }
                        val _tmpHumanReadableDuration: String?
                        if (stmt.isNull(_cursorIndexOfHumanReadableDuration)) {
                            _tmpHumanReadableDuration = null
                        } else {
                            _tmpHumanReadableDuration = stmt.getText(_cursorIndexOfHumanReadableDuration)
                        }
                        val _tmpFollowCount: Long?
                        if (stmt.isNull(_cursorIndexOfFollowCount)) {
                            _tmpFollowCount = null
                        } else {
                            // Checked with isNull because getLong would turn NULL into 0, which
                            // would lose the difference between a missing follow count and a count
                            // of zero.
                            _tmpFollowCount = stmt.getLong(_cursorIndexOfFollowCount)
                        }
                        val _tmpTrackCount: Int?
                        if (stmt.isNull(_cursorIndexOfTrackCount)) {
                            _tmpTrackCount = null
                        } else {
                            // Stored as a 64-bit integer and narrowed with toInt, which keeps only
                            // the low 32 bits. For example, 4294967301 becomes 5.
                            _tmpTrackCount = stmt.getLong(_cursorIndexOfTrackCount).toInt()
                        }
                        val _tmpDurationSeconds: Int?
                        if (stmt.isNull(_cursorIndexOfDurationSeconds)) {
                            _tmpDurationSeconds = null
                        } else {
                            _tmpDurationSeconds = stmt.getLong(_cursorIndexOfDurationSeconds).toInt()
                        }
                        val _tmpPlayCount: Long?
                        if (stmt.isNull(_cursorIndexOfPlayCount)) {
                            _tmpPlayCount = null
                        } else {
                            _tmpPlayCount = stmt.getLong(_cursorIndexOfPlayCount)
                        }
                        val _tmpPopularity: Float?
                        if (stmt.isNull(_cursorIndexOfPopularity)) {
                            _tmpPopularity = null
                        } else {
                            // Read as a double and narrowed to Float, so a stored 0.1 comes back
                            // as the nearest float, about 0.1000000015.
                            _tmpPopularity = stmt.getDouble(_cursorIndexOfPopularity).toFloat()
                        }
                        val _tmpChannelFilterIds: List<Long>?
                        val _tmp: String?
                        if (stmt.isNull(_cursorIndexOfChannelFilterIds)) {
                            _tmp = null
                        } else {
                            _tmp = stmt.getText(_cursorIndexOfChannelFilterIds)
                        }
                        // The converter runs only on non-null text. A NULL column gives a null
                        // list rather than an empty one.
                        if (_tmp == null) {
                            _tmpChannelFilterIds = null
                        } else {
                            _tmpChannelFilterIds = dao.listConverter.stringToList(_tmp)
                        }
                        val _tmpImages: Map<String, String>?
                        val _tmp_1: String?
                        if (stmt.isNull(_cursorIndexOfImages)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = stmt.getText(_cursorIndexOfImages)
                        }
                        if (_tmp_1 == null) {
                            _tmpImages = null
                        } else {
                            // Image maps are decoded by the dao's map converter, which also
                            // decodes the curator images below.
                            _tmpImages = dao.mapConverter.stringToMap(_tmp_1)
                        }
                        val _tmpPage: Int
                        // Page and ordinal are read without NULL checks, so a NULL in either
                        // becomes 0.
                        _tmpPage = stmt.getLong(_cursorIndexOfPage).toInt()
                        val _tmpOrdinal: Int
                        _tmpOrdinal = stmt.getLong(_cursorIndexOfOrdinal).toInt()
                        val _tmpCurator: PlaylistCurator?
                        if (!stmt.isNull(_cursorIndexOfId_1) || !stmt.isNull(_cursorIndexOfSlug_1) || !stmt.isNull(_cursorIndexOfName_1) || !stmt.isNull(_cursorIndexOfBio) || !stmt.isNull(_cursorIndexOfOfficial) || !stmt.isNull(_cursorIndexOfPlayCount_1) || !stmt.isNull(_cursorIndexOfPlaylistsCount) || !stmt.isNull(_cursorIndexOfImages_1)) {
                            val _tmpId_1: Long
                            _tmpId_1 = stmt.getLong(_cursorIndexOfId_1)
                            val _tmpSlug_1: String?
                            if (stmt.isNull(_cursorIndexOfSlug_1)) {
                                _tmpSlug_1 = null
                            } else {
                                _tmpSlug_1 = stmt.getText(_cursorIndexOfSlug_1)
                            }
                            val _tmpName_1: String?
                            if (stmt.isNull(_cursorIndexOfName_1)) {
                                _tmpName_1 = null
                            } else {
                                _tmpName_1 = stmt.getText(_cursorIndexOfName_1)
                            }
                            val _tmpBio: String?
                            if (stmt.isNull(_cursorIndexOfBio)) {
                                _tmpBio = null
                            } else {
                                _tmpBio = stmt.getText(_cursorIndexOfBio)
                            }
                            val _tmpOfficial: Boolean?
                            val _tmp_2: Int?
                            if (stmt.isNull(_cursorIndexOfOfficial)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = stmt.getLong(_cursorIndexOfOfficial).toInt()
                            }
                            // The stored integer becomes a Boolean: 0 gives false, any other value
                            // such as 2 gives true, and NULL stays null.
                            _tmpOfficial = _tmp_2?.let{ it != 0 }
                            val _tmpPlayCount_1: Long?
                            if (stmt.isNull(_cursorIndexOfPlayCount_1)) {
                                _tmpPlayCount_1 = null
                            } else {
                                _tmpPlayCount_1 = stmt.getLong(_cursorIndexOfPlayCount_1)
                            }
                            val _tmpPlaylistsCount: Long?
                            if (stmt.isNull(_cursorIndexOfPlaylistsCount)) {
                                _tmpPlaylistsCount = null
                            } else {
                                _tmpPlaylistsCount = stmt.getLong(_cursorIndexOfPlaylistsCount)
                            }
                            val _tmpImages_1: Map<String, String>?
                            val _tmp_3: String?
                            if (stmt.isNull(_cursorIndexOfImages_1)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = stmt.getText(_cursorIndexOfImages_1)
                            }
                            if (_tmp_3 == null) {
                                _tmpImages_1 = null
                            } else {
                                _tmpImages_1 = dao.mapConverter.stringToMap(_tmp_3)
                            }
                            _tmpCurator = PlaylistCurator(
                                id = _tmpId_1,
                                slug = _tmpSlug_1,
                                name = _tmpName_1,
                                bio = _tmpBio,
                                official = _tmpOfficial,
                                playCount = _tmpPlayCount_1,
                                playlistsCount = _tmpPlaylistsCount,
                                images = _tmpImages_1,
                            )
                        } else {
                            _tmpCurator = null
                        }
                        val _tmpEntity: PlaylistEntity
                        // The entity carries the curator built above. Its tags are kept outside
                        // it, in PlaylistWithTags.
                        _tmpEntity = PlaylistEntity(
                            id = _tmpId,
                            name = _tmpName,
                            slug = _tmpSlug,
                            curator = _tmpCurator,
                            description = _tmpDescription,
                            humanReadableDuration = _tmpHumanReadableDuration,
                            followCount = _tmpFollowCount,
                            trackCount = _tmpTrackCount,
                            durationSeconds = _tmpDurationSeconds,
                            playCount = _tmpPlayCount,
                            popularity = _tmpPopularity,
                            channelFilterIds = _tmpChannelFilterIds,
                            images = _tmpImages,
                            page = _tmpPage,
                            ordinal = _tmpOrdinal,
                        )
                        val _tmpTagsCollection: List<PlaylistTagRef>
                        // The first pass put every id into the map, so this lookup finds a list
                        // unless the second pass meets an id the first did not see. In that case
                        // error throws an IllegalStateException with this message. A playlist
                        // without tag links gets an empty list.
                        _tmpTagsCollection = _collectionTags.get(stmt.getLong(_cursorIndexOfId)) ?: error("Required value was null.")
                        _item = PlaylistWithTags(_tmpEntity, _tmpTagsCollection)
                        _result.add(_item)
                    }
                    // An empty table gives an empty list, and loadTags returns at once on the
                    // empty map.
                    return _result
                } finally {
                    // Closes the statement whether the loop ends normally, returns or throws.
                    stmt.close()
                }
            }
            // Kind 1 repeats kind 0 step for step, with the same SQL, the same two passes and the
            // same mapping. A change to one branch must be copied to the other for the two kinds
            // to keep giving equal results.
            1 -> {
                // Prepared new for each call. Nothing is bound, because the query has no
                // parameters.
                val stmt = connection.prepare("SELECT * FROM playlists ORDER BY page, ordinal")
                try {
                    // Each name is resolved to a position once, so the loops below index by
                    // number. A renamed column throws before any row is read.
                    val _cursorIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _cursorIndexOfName = getColumnIndexOrThrow(stmt, "name")
                    val _cursorIndexOfSlug = getColumnIndexOrThrow(stmt, "slug")
                    val _cursorIndexOfDescription = getColumnIndexOrThrow(stmt, "description")
                    val _cursorIndexOfHumanReadableDuration = getColumnIndexOrThrow(stmt, "humanReadableDuration")
                    val _cursorIndexOfFollowCount = getColumnIndexOrThrow(stmt, "followCount")
                    val _cursorIndexOfTrackCount = getColumnIndexOrThrow(stmt, "trackCount")
                    val _cursorIndexOfDurationSeconds = getColumnIndexOrThrow(stmt, "durationSeconds")
                    val _cursorIndexOfPlayCount = getColumnIndexOrThrow(stmt, "playCount")
                    val _cursorIndexOfPopularity = getColumnIndexOrThrow(stmt, "popularity")
                    val _cursorIndexOfChannelFilterIds = getColumnIndexOrThrow(stmt, "channelFilterIds")
                    val _cursorIndexOfImages = getColumnIndexOrThrow(stmt, "images")
                    val _cursorIndexOfPage = getColumnIndexOrThrow(stmt, "page")
                    val _cursorIndexOfOrdinal = getColumnIndexOrThrow(stmt, "ordinal")
                    // These positions feed the curator presence test further down; each of the
                    // eight curator columns can make a curator appear.
                    val _cursorIndexOfId_1 = getColumnIndexOrThrow(stmt, "curator_id")
                    val _cursorIndexOfSlug_1 = getColumnIndexOrThrow(stmt, "curator_slug")
                    val _cursorIndexOfName_1 = getColumnIndexOrThrow(stmt, "curator_name")
                    val _cursorIndexOfBio = getColumnIndexOrThrow(stmt, "curator_bio")
                    val _cursorIndexOfOfficial = getColumnIndexOrThrow(stmt, "curator_official")
                    val _cursorIndexOfPlayCount_1 = getColumnIndexOrThrow(stmt, "curator_playCount")
                    val _cursorIndexOfPlaylistsCount = getColumnIndexOrThrow(stmt, "curator_playlistsCount")
                    val _cursorIndexOfImages_1 = getColumnIndexOrThrow(stmt, "curator_images")
                    // Holds one list per playlist id, filled in place by loadTags.
                    val _collectionTags = LongSparseArray<ArrayList<PlaylistTagRef>>()
                    // The first pass only collects keys and builds no entity yet. For ids 7, 7 and
                    // 9, the map ends with two entries.
                    while (stmt.step()) {
                        val _tmpKey = stmt.getLong(_cursorIndexOfId)
                        if (!_collectionTags.containsKey(_tmpKey)) {
                            _collectionTags.put(_tmpKey, ArrayList())
                        }
                    }
                    // Moves the statement back to before the first row for the mapping pass.
                    stmt.reset()
                    // Tags for all collected ids load here, with at most 999 ids per query. For
                    // example, 1200 playlists need two tag queries: 999 ids, then 201.
                    dao.loadTags(connection, _collectionTags)
                    val _result = mutableListOf<PlaylistWithTags>()
                    while (stmt.step()) {
                        val _item: PlaylistWithTags
                        val _tmpId: Long
                        // The row id is read again in this pass. The same column also keys the tag
                        // lookup at the end of the row.
                        _tmpId = stmt.getLong(_cursorIndexOfId)
                        val _tmpName: String?
                        if (stmt.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = stmt.getText(_cursorIndexOfName)
                        }
                        val _tmpSlug: String?
                        if (stmt.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null
                        } else {
                            _tmpSlug = stmt.getText(_cursorIndexOfSlug)
                        }
                        val _tmpDescription: String?
                        if (stmt.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = stmt.getText(_cursorIndexOfDescription)
                        }
                        val _tmpHumanReadableDuration: String?
                        if (stmt.isNull(_cursorIndexOfHumanReadableDuration)) {
                            _tmpHumanReadableDuration = null
                        } else {
                            _tmpHumanReadableDuration = stmt.getText(_cursorIndexOfHumanReadableDuration)
                        }
                        val _tmpFollowCount: Long?
                        if (stmt.isNull(_cursorIndexOfFollowCount)) {
                            _tmpFollowCount = null
                        } else {
                            // A NULL follow count stays null; getLong runs only on a stored value.
                            _tmpFollowCount = stmt.getLong(_cursorIndexOfFollowCount)
                        }
                        val _tmpTrackCount: Int?
                        if (stmt.isNull(_cursorIndexOfTrackCount)) {
                            _tmpTrackCount = null
                        } else {
                            _tmpTrackCount = stmt.getLong(_cursorIndexOfTrackCount).toInt()
                        }
                        val _tmpDurationSeconds: Int?
                        if (stmt.isNull(_cursorIndexOfDurationSeconds)) {
                            _tmpDurationSeconds = null
                        } else {
                            // Duration seconds are narrowed from Long to Int like the track count,
                            // so values up to 2147483647 pass through unchanged.
                            _tmpDurationSeconds = stmt.getLong(_cursorIndexOfDurationSeconds).toInt()
                        }
                        val _tmpPlayCount: Long?
                        if (stmt.isNull(_cursorIndexOfPlayCount)) {
                            _tmpPlayCount = null
                        } else {
                            _tmpPlayCount = stmt.getLong(_cursorIndexOfPlayCount)
                        }
                        val _tmpPopularity: Float?
                        if (stmt.isNull(_cursorIndexOfPopularity)) {
                            _tmpPopularity = null
                        } else {
                            // Popularity loses precision in the double-to-float step. For example,
                            // 0.333333333 becomes about 0.33333334.
                            _tmpPopularity = stmt.getDouble(_cursorIndexOfPopularity).toFloat()
                        }
                        val _tmpChannelFilterIds: List<Long>?
                        val _tmp: String?
                        if (stmt.isNull(_cursorIndexOfChannelFilterIds)) {
                            _tmp = null
                        } else {
                            _tmp = stmt.getText(_cursorIndexOfChannelFilterIds)
                        }
                        if (_tmp == null) {
                            _tmpChannelFilterIds = null
                        } else {
                            // Channel filter ids come from stored text through the dao's list
                            // converter.
                            _tmpChannelFilterIds = dao.listConverter.stringToList(_tmp)
                        }
                        val _tmpImages: Map<String, String>?
                        val _tmp_1: String?
                        if (stmt.isNull(_cursorIndexOfImages)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = stmt.getText(_cursorIndexOfImages)
                        }
                        if (_tmp_1 == null) {
                            _tmpImages = null
                        } else {
                            _tmpImages = dao.mapConverter.stringToMap(_tmp_1)
                        }
                        val _tmpPage: Int
                        // A NULL page or ordinal reads as 0 here. SQLite's ascending sort puts
                        // NULL values first, so such rows already lead the list.
                        _tmpPage = stmt.getLong(_cursorIndexOfPage).toInt()
                        val _tmpOrdinal: Int
                        _tmpOrdinal = stmt.getLong(_cursorIndexOfOrdinal).toInt()
                        val _tmpCurator: PlaylistCurator?
                        if (!stmt.isNull(_cursorIndexOfId_1) || !stmt.isNull(_cursorIndexOfSlug_1) || !stmt.isNull(_cursorIndexOfName_1) || !stmt.isNull(_cursorIndexOfBio) || !stmt.isNull(_cursorIndexOfOfficial) || !stmt.isNull(_cursorIndexOfPlayCount_1) || !stmt.isNull(_cursorIndexOfPlaylistsCount) || !stmt.isNull(_cursorIndexOfImages_1)) {
                            val _tmpId_1: Long
                            _tmpId_1 = stmt.getLong(_cursorIndexOfId_1)
                            val _tmpSlug_1: String?
                            if (stmt.isNull(_cursorIndexOfSlug_1)) {
                                _tmpSlug_1 = null
                            } else {
                                _tmpSlug_1 = stmt.getText(_cursorIndexOfSlug_1)
                            }
                            val _tmpName_1: String?
                            if (stmt.isNull(_cursorIndexOfName_1)) {
                                _tmpName_1 = null
                            } else {
                                _tmpName_1 = stmt.getText(_cursorIndexOfName_1)
                            }
                            val _tmpBio: String?
                            if (stmt.isNull(_cursorIndexOfBio)) {
                                _tmpBio = null
                            } else {
                                _tmpBio = stmt.getText(_cursorIndexOfBio)
                            }
                            val _tmpOfficial: Boolean?
                            val _tmp_2: Int?
                            if (stmt.isNull(_cursorIndexOfOfficial)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = stmt.getLong(_cursorIndexOfOfficial).toInt()
                            }
                            // A stored 1 gives true, 0 gives false and NULL gives null.
                            _tmpOfficial = _tmp_2?.let{ it != 0 }
                            val _tmpPlayCount_1: Long?
                            if (stmt.isNull(_cursorIndexOfPlayCount_1)) {
                                _tmpPlayCount_1 = null
                            } else {
                                _tmpPlayCount_1 = stmt.getLong(_cursorIndexOfPlayCount_1)
                            }
                            val _tmpPlaylistsCount: Long?
                            if (stmt.isNull(_cursorIndexOfPlaylistsCount)) {
                                _tmpPlaylistsCount = null
                            } else {
                                _tmpPlaylistsCount = stmt.getLong(_cursorIndexOfPlaylistsCount)
                            }
                            val _tmpImages_1: Map<String, String>?
                            val _tmp_3: String?
                            if (stmt.isNull(_cursorIndexOfImages_1)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = stmt.getText(_cursorIndexOfImages_1)
                            }
                            if (_tmp_3 == null) {
                                _tmpImages_1 = null
                            } else {
                                // Curator images are decoded by the same map converter as the
                                // playlist images.
                                _tmpImages_1 = dao.mapConverter.stringToMap(_tmp_3)
                            }
                            _tmpCurator = PlaylistCurator(
                                id = _tmpId_1,
                                slug = _tmpSlug_1,
                                name = _tmpName_1,
                                bio = _tmpBio,
                                official = _tmpOfficial,
                                playCount = _tmpPlayCount_1,
                                playlistsCount = _tmpPlaylistsCount,
                                images = _tmpImages_1,
                            )
                        } else {
                            _tmpCurator = null
                        }
                        val _tmpEntity: PlaylistEntity
                        // Every field read above goes into the entity; page and ordinal are copied
                        // as read, so the list order and the stored values agree.
                        _tmpEntity = PlaylistEntity(
                            id = _tmpId,
                            name = _tmpName,
                            slug = _tmpSlug,
                            curator = _tmpCurator,
                            description = _tmpDescription,
                            humanReadableDuration = _tmpHumanReadableDuration,
                            followCount = _tmpFollowCount,
                            trackCount = _tmpTrackCount,
                            durationSeconds = _tmpDurationSeconds,
                            playCount = _tmpPlayCount,
                            popularity = _tmpPopularity,
                            channelFilterIds = _tmpChannelFilterIds,
                            images = _tmpImages,
                            page = _tmpPage,
                            ordinal = _tmpOrdinal,
                        )
                        val _tmpTagsCollection: List<PlaylistTagRef>
                        // Looks up the list by the row's id. The list is empty for a playlist
                        // without tag links, and it is present for any id the first pass saw.
                        _tmpTagsCollection = _collectionTags.get(stmt.getLong(_cursorIndexOfId)) ?: error("Required value was null.")
                        _item = PlaylistWithTags(_tmpEntity, _tmpTagsCollection)
                        _result.add(_item)
                    }
                    // Returns the filled list, typed only as Any? to the caller.
                    return _result
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // Every other kind reads a single playlist by slug and skips tags. loadTags is not
                // called, and the result is a bare PlaylistEntity or null, not a PlaylistWithTags.
                val stmt = connection.prepare("SELECT * FROM playlists WHERE slug = ?")
                try {
                    // Parameter positions start at 1. The slug bound here is the fixed text
                    // upvote, not a value from the caller.
                    var _argIndex: Int = 1
                    stmt.bindText(_argIndex, "upvote")
                    // Column positions are resolved after the slug is bound; a missing column
                    // throws before the step.
                    val _cursorIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _cursorIndexOfName = getColumnIndexOrThrow(stmt, "name")
                    val _cursorIndexOfSlug = getColumnIndexOrThrow(stmt, "slug")
                    val _cursorIndexOfDescription = getColumnIndexOrThrow(stmt, "description")
                    val _cursorIndexOfHumanReadableDuration = getColumnIndexOrThrow(stmt, "humanReadableDuration")
                    val _cursorIndexOfFollowCount = getColumnIndexOrThrow(stmt, "followCount")
                    val _cursorIndexOfTrackCount = getColumnIndexOrThrow(stmt, "trackCount")
                    val _cursorIndexOfDurationSeconds = getColumnIndexOrThrow(stmt, "durationSeconds")
                    val _cursorIndexOfPlayCount = getColumnIndexOrThrow(stmt, "playCount")
                    val _cursorIndexOfPopularity = getColumnIndexOrThrow(stmt, "popularity")
                    val _cursorIndexOfChannelFilterIds = getColumnIndexOrThrow(stmt, "channelFilterIds")
                    val _cursorIndexOfImages = getColumnIndexOrThrow(stmt, "images")
                    val _cursorIndexOfPage = getColumnIndexOrThrow(stmt, "page")
                    val _cursorIndexOfOrdinal = getColumnIndexOrThrow(stmt, "ordinal")
                    val _cursorIndexOfId_1 = getColumnIndexOrThrow(stmt, "curator_id")
                    val _cursorIndexOfSlug_1 = getColumnIndexOrThrow(stmt, "curator_slug")
                    val _cursorIndexOfName_1 = getColumnIndexOrThrow(stmt, "curator_name")
                    val _cursorIndexOfBio = getColumnIndexOrThrow(stmt, "curator_bio")
                    val _cursorIndexOfOfficial = getColumnIndexOrThrow(stmt, "curator_official")
                    val _cursorIndexOfPlayCount_1 = getColumnIndexOrThrow(stmt, "curator_playCount")
                    val _cursorIndexOfPlaylistsCount = getColumnIndexOrThrow(stmt, "curator_playlistsCount")
                    val _cursorIndexOfImages_1 = getColumnIndexOrThrow(stmt, "curator_images")
                    val _result: PlaylistEntity?
                    if (stmt.step()) {
                        val _tmpId: Long
                        // The id is read without a NULL check, as in the list branches.
                        _tmpId = stmt.getLong(_cursorIndexOfId)
                        val _tmpName: String?
                        if (stmt.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = stmt.getText(_cursorIndexOfName)
                        }
                        val _tmpSlug: String?
                        if (stmt.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null
                        } else {
                            _tmpSlug = stmt.getText(_cursorIndexOfSlug)
                        }
                        val _tmpDescription: String?
                        if (stmt.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = stmt.getText(_cursorIndexOfDescription)
                        }
                        val _tmpHumanReadableDuration: String?
                        if (stmt.isNull(_cursorIndexOfHumanReadableDuration)) {
                            _tmpHumanReadableDuration = null
                        } else {
                            _tmpHumanReadableDuration = stmt.getText(_cursorIndexOfHumanReadableDuration)
                        }
                        val _tmpFollowCount: Long?
                        if (stmt.isNull(_cursorIndexOfFollowCount)) {
                            _tmpFollowCount = null
                        } else {
                            // The isNull test keeps a NULL follow count apart from a count of 0.
                            _tmpFollowCount = stmt.getLong(_cursorIndexOfFollowCount)
                        }
                        val _tmpTrackCount: Int?
                        if (stmt.isNull(_cursorIndexOfTrackCount)) {
                            _tmpTrackCount = null
                        } else {
                            // Narrowed to Int. A stored -1 stays -1, because a negative Long
                            // within Int range keeps its value.
                            _tmpTrackCount = stmt.getLong(_cursorIndexOfTrackCount).toInt()
                        }
                        val _tmpDurationSeconds: Int?
                        if (stmt.isNull(_cursorIndexOfDurationSeconds)) {
                            _tmpDurationSeconds = null
                        } else {
                            _tmpDurationSeconds = stmt.getLong(_cursorIndexOfDurationSeconds).toInt()
                        }
                        val _tmpPlayCount: Long?
                        if (stmt.isNull(_cursorIndexOfPlayCount)) {
                            _tmpPlayCount = null
                        } else {
                            _tmpPlayCount = stmt.getLong(_cursorIndexOfPlayCount)
                        }
                        val _tmpPopularity: Float?
                        if (stmt.isNull(_cursorIndexOfPopularity)) {
                            _tmpPopularity = null
                        } else {
                            // The value is narrowed to Float again; a stored 2.5 is exactly
                            // representable and comes back unchanged.
                            _tmpPopularity = stmt.getDouble(_cursorIndexOfPopularity).toFloat()
                        }
                        val _tmpChannelFilterIds: List<Long>?
                        val _tmp: String?
                        if (stmt.isNull(_cursorIndexOfChannelFilterIds)) {
                            _tmp = null
                        } else {
                            _tmp = stmt.getText(_cursorIndexOfChannelFilterIds)
                        }
                        if (_tmp == null) {
                            _tmpChannelFilterIds = null
                        } else {
                            // The list converter only ever sees non-null text.
                            _tmpChannelFilterIds = dao.listConverter.stringToList(_tmp)
                        }
                        val _tmpImages: Map<String, String>?
                        val _tmp_1: String?
                        if (stmt.isNull(_cursorIndexOfImages)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = stmt.getText(_cursorIndexOfImages)
                        }
                        if (_tmp_1 == null) {
                            _tmpImages = null
                        } else {
                            _tmpImages = dao.mapConverter.stringToMap(_tmp_1)
                        }
                        val _tmpPage: Int
                        // Page and ordinal become 0 when NULL.
                        _tmpPage = stmt.getLong(_cursorIndexOfPage).toInt()
                        val _tmpOrdinal: Int
                        _tmpOrdinal = stmt.getLong(_cursorIndexOfOrdinal).toInt()
                        val _tmpCurator: PlaylistCurator?
                        if (!stmt.isNull(_cursorIndexOfId_1) || !stmt.isNull(_cursorIndexOfSlug_1) || !stmt.isNull(_cursorIndexOfName_1) || !stmt.isNull(_cursorIndexOfBio) || !stmt.isNull(_cursorIndexOfOfficial) || !stmt.isNull(_cursorIndexOfPlayCount_1) || !stmt.isNull(_cursorIndexOfPlaylistsCount) || !stmt.isNull(_cursorIndexOfImages_1)) {
                            val _tmpId_1: Long
                            _tmpId_1 = stmt.getLong(_cursorIndexOfId_1)
                            val _tmpSlug_1: String?
                            if (stmt.isNull(_cursorIndexOfSlug_1)) {
                                _tmpSlug_1 = null
                            } else {
                                _tmpSlug_1 = stmt.getText(_cursorIndexOfSlug_1)
                            }
                            val _tmpName_1: String?
                            if (stmt.isNull(_cursorIndexOfName_1)) {
                                _tmpName_1 = null
                            } else {
                                _tmpName_1 = stmt.getText(_cursorIndexOfName_1)
                            }
                            val _tmpBio: String?
                            if (stmt.isNull(_cursorIndexOfBio)) {
                                _tmpBio = null
                            } else {
                                _tmpBio = stmt.getText(_cursorIndexOfBio)
                            }
                            val _tmpOfficial: Boolean?
                            val _tmp_2: Int?
                            if (stmt.isNull(_cursorIndexOfOfficial)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = stmt.getLong(_cursorIndexOfOfficial).toInt()
                            }
                            // A NULL official stays null, 0 gives false and anything else gives
                            // true.
                            _tmpOfficial = _tmp_2?.let{ it != 0 }
                            val _tmpPlayCount_1: Long?
                            if (stmt.isNull(_cursorIndexOfPlayCount_1)) {
                                _tmpPlayCount_1 = null
                            } else {
                                _tmpPlayCount_1 = stmt.getLong(_cursorIndexOfPlayCount_1)
                            }
                            val _tmpPlaylistsCount: Long?
                            if (stmt.isNull(_cursorIndexOfPlaylistsCount)) {
                                _tmpPlaylistsCount = null
                            } else {
                                _tmpPlaylistsCount = stmt.getLong(_cursorIndexOfPlaylistsCount)
                            }
                            val _tmpImages_1: Map<String, String>?
                            val _tmp_3: String?
                            if (stmt.isNull(_cursorIndexOfImages_1)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = stmt.getText(_cursorIndexOfImages_1)
                            }
                            if (_tmp_3 == null) {
                                _tmpImages_1 = null
                            } else {
                                _tmpImages_1 = dao.mapConverter.stringToMap(_tmp_3)
                            }
                            _tmpCurator = PlaylistCurator(
                                id = _tmpId_1,
                                slug = _tmpSlug_1,
                                name = _tmpName_1,
                                bio = _tmpBio,
                                official = _tmpOfficial,
                                playCount = _tmpPlayCount_1,
                                playlistsCount = _tmpPlaylistsCount,
                                images = _tmpImages_1,
                            )
                        } else {
                            _tmpCurator = null
                        }
                        // Built from the row's fields and the curator only; no tags are attached.
                        _result = PlaylistEntity(
                            id = _tmpId,
                            name = _tmpName,
                            slug = _tmpSlug,
                            curator = _tmpCurator,
                            description = _tmpDescription,
                            humanReadableDuration = _tmpHumanReadableDuration,
                            followCount = _tmpFollowCount,
                            trackCount = _tmpTrackCount,
                            durationSeconds = _tmpDurationSeconds,
                            playCount = _tmpPlayCount,
                            popularity = _tmpPopularity,
                            channelFilterIds = _tmpChannelFilterIds,
                            images = _tmpImages,
                            page = _tmpPage,
                            ordinal = _tmpOrdinal,
                        )
                    } else {
                        // No row with the upvote slug gives null.
                        _result = null
                    }
                    // Returned as Any?, so the caller casts it to a nullable PlaylistEntity.
                    return _result
                } finally {
                    // Closed in every case, including when no row matched.
                    stmt.close()
                }
            }
        }
    }
}
