/*
 * Runs one of two read queries on a SQLite connection and maps the result into entity objects,
 * with the query chosen by kind. Kind 0 looks up one ChannelEntity by exact key. Every other kind
 * looks up the first ChannelFilterEntity whose key matches a LIKE pattern and pairs it with a list
 * of channels. For filters, the statement is stepped twice: the first pass collects every matching
 * key into a map of empty lists, and that map goes to the dao's fetchLinkedChannels. The statement
 * is then reset and only its first row is mapped. Room's performBlocking receives an instance as
 * its block and supplies the connection.
 */
package app.channels3

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.measurement.ListConverter
import app.measurement.MapConverter

/**
 * Holds the lookup key, the dao that is passed to fetchLinkedChannels, and kind, which picks the
 * query; implementing Function1 lets an instance be handed to performBlocking as a connection
 * block.
 */
class ChannelLookup(
    private val key: String,
    private val repository: ChannelDao,
    private val kind: Int
) : Function1<SQLiteConnection, Any?> {

    /**
     * Returns ChannelEntity? for kind 0 and ChannelFilterWithChannels? for every other kind, typed
     * as Any? so callers must cast; null means no row matched. Each branch closes its prepared
     * statement in finally, also when binding or mapping throws.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> {
            val query = key
            // Matches the key exactly with ==, so only a row whose key equals the bound text is
            // found; if several rows match, only the first one returned is mapped.
            val statement = connection.prepare("SELECT * FROM ChannelEntity WHERE `key` == ?")
            try {
                // Binding indexes are 1-based: index 1 is the single ? in the query.
                statement.bindText(1, query)
                // Column positions are resolved by name before any row is read;
                // getColumnIndexOrThrow throws if the result lacks a column, so a schema mismatch
                // fails here rather than partway through mapping.
                val _columnIndexOfChannelId = getColumnIndexOrThrow(statement, "channelId")
                val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                val _columnIndexOfKey = getColumnIndexOrThrow(statement, "key")
                val _columnIndexOfAssetId = getColumnIndexOrThrow(statement, "assetId")
                val _columnIndexOfAssetUrl = getColumnIndexOrThrow(statement, "assetUrl")
                val _columnIndexOfChannelDirector = getColumnIndexOrThrow(statement, "channelDirector")
                val _columnIndexOfDescription = getColumnIndexOrThrow(statement, "description")
                val _columnIndexOfImages = getColumnIndexOrThrow(statement, "images")
                val _columnIndexOfSimilarChannels = getColumnIndexOrThrow(statement, "similarChannels")
                val _columnIndexOfAdDfpUnitId = getColumnIndexOrThrow(statement, "adDfpUnitId")
                val _columnIndexOfChannelFilterIds = getColumnIndexOrThrow(statement, "channelFilterIds")
                var _result: ChannelEntity? = null
                // A single step reads at most one row; with no row, _result stays null and the
                // branch returns null.
                if (statement.step()) {
                    val _tmpChannelId: Long
                    // channelId is read with no null check, unlike every other column of this
                    // entity.
                    _tmpChannelId = statement.getLong(_columnIndexOfChannelId)
                    val _tmpName: String?
                    if (statement.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = statement.getText(_columnIndexOfName)
                    }
                    val _tmpKey: String?
                    if (statement.isNull(_columnIndexOfKey)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = statement.getText(_columnIndexOfKey)
                    }
                    val _tmpAssetId: Long?
                    if (statement.isNull(_columnIndexOfAssetId)) {
                        _tmpAssetId = null
                    } else {
                        _tmpAssetId = statement.getLong(_columnIndexOfAssetId)
                    }
                    val _tmpAssetUrl: String?
                    if (statement.isNull(_columnIndexOfAssetUrl)) {
                        _tmpAssetUrl = null
                    } else {
                        _tmpAssetUrl = statement.getText(_columnIndexOfAssetUrl)
                    }
                    val _tmpChannelDirector: String?
                    if (statement.isNull(_columnIndexOfChannelDirector)) {
                        _tmpChannelDirector = null
                    } else {
                        _tmpChannelDirector = statement.getText(_columnIndexOfChannelDirector)
                    }
                    val _tmpDescription: String?
                    if (statement.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = statement.getText(_columnIndexOfDescription)
                    }
                    val _tmpImages: String?
                    if (statement.isNull(_columnIndexOfImages)) {
                        _tmpImages = null
                    } else {
                        _tmpImages = statement.getText(_columnIndexOfImages)
                    }
                    val _tmp: Map<String, String>?
                    if (_tmpImages == null) {
                        _tmp = null
                    } else {
                        _tmp = MapConverter.stringToMap(_tmpImages)
                    }
                    val _tmpSimilarChannels: String?
                    if (statement.isNull(_columnIndexOfSimilarChannels)) {
                        _tmpSimilarChannels = null
                    } else {
                        _tmpSimilarChannels = statement.getText(_columnIndexOfSimilarChannels)
                    }
                    val _tmp_1: List<Long>?
                    if (_tmpSimilarChannels == null) {
                        _tmp_1 = null
                    } else {
                        // similarChannels and, below, channelFilterIds are decoded the same way,
                        // each only when its column is non-null.
                        _tmp_1 = ListConverter.stringToList(_tmpSimilarChannels)
                    }
                    val _tmpAdDfpUnitId: String?
                    if (statement.isNull(_columnIndexOfAdDfpUnitId)) {
                        _tmpAdDfpUnitId = null
                    } else {
                        _tmpAdDfpUnitId = statement.getText(_columnIndexOfAdDfpUnitId)
                    }
                    val _tmpChannelFilterIds: String?
                    if (statement.isNull(_columnIndexOfChannelFilterIds)) {
                        _tmpChannelFilterIds = null
                    } else {
                        _tmpChannelFilterIds = statement.getText(_columnIndexOfChannelFilterIds)
                    }
                    val _tmp_2: ArrayList<Long>?
                    if (_tmpChannelFilterIds == null) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = ListConverter.stringToList(_tmpChannelFilterIds)
                    }
                    // Arguments are passed by position, so their order must follow the
                    // ChannelEntity constructor's parameter order.
                    _result = ChannelEntity(_tmpChannelId,_tmpName,_tmpKey,_tmpAssetId,_tmpAssetUrl,_tmpChannelDirector,_tmpDescription,_tmp,_tmp_1,_tmpAdDfpUnitId,_tmp_2)
                }
                // _result is the value of the try block; it is returned after finally has closed
                // the statement.
                _result
            } finally {
                statement.close()
            }
        }

        1 -> {
            val __key = key
            val __dao = repository
            // LIKE treats % and _ in the bound key as wildcards and by default ignores ASCII case,
            // so a key such as sport% can match several filters; only the first row returned
            // becomes the result.
            val statement = connection.prepare("SELECT * FROM ChannelFilterEntity WHERE `channelFilterKey` LIKE ?")
            try {
                var _argIndex = 1

            statement.bindText(_argIndex, __key)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfChannelFilterKey: Int = getColumnIndexOrThrow(statement, "channelFilterKey")
            val _columnIndexOfDisplay: Int = getColumnIndexOrThrow(statement, "display")
            val _columnIndexOfMeta: Int = getColumnIndexOrThrow(statement, "meta")
            val _columnIndexOfGenre: Int = getColumnIndexOrThrow(statement, "genre")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name")
            val _columnIndexOfOrdinal: Int = getColumnIndexOrThrow(statement, "ordinal")
            val _columnIndexOfImages: Int = getColumnIndexOrThrow(statement, "images")
            // Maps each matching filter key to a channel list; every list starts empty when the
            // first pass below adds it.
            val __mapLinkedTrackIdToItem = ArrayMap<String, MutableList<ChannelEntity>>(0)
            // The first pass visits every matching row, not just the first, so the map holds one
            // entry per distinct key; the containsKey check skips a repeated key.
            while (statement.step()) {
                val _tmpKey: String = statement.getText(_columnIndexOfChannelFilterKey)
                if (!__mapLinkedTrackIdToItem.containsKey(_tmpKey)) {
                    __mapLinkedTrackIdToItem.put(_tmpKey, arrayListOf<ChannelEntity>())
                }
            }
            // Rewinds the statement so the next step starts again at the first row; the bound key
            // stays in place for the second pass.
            statement.reset()
            // Passes the key map to the dao with the same connection before any row is mapped, so
            // the list later taken from the map for the row is one this call received.
            __dao.fetchLinkedChannels(connection, __mapLinkedTrackIdToItem)
            val _result: ChannelFilterWithChannels?
            if (statement.step()) {
                val _item: ChannelFilterEntity
                val _tmpId: Long
                _tmpId = statement.getLong(_columnIndexOfId)
                val _tmpChannelFilterKey: String
                _tmpChannelFilterKey = statement.getText(_columnIndexOfChannelFilterKey)
                // display is stored as an integer: NULL stays null, 0 becomes false and any other
                // value becomes true, e.g. 2 gives true; meta below follows the same rule.
                val _tmpDisplay: Boolean?
                val _tmp: Int?
                if (statement.isNull(_columnIndexOfDisplay)) {
                    _tmp = null
                } else {
                    _tmp = statement.getLong(_columnIndexOfDisplay).toInt()
                }
                _tmpDisplay = _tmp?.let { it != 0 }
                val _tmpMeta: Boolean?
                val _tmp_1: Int?
                if (statement.isNull(_columnIndexOfMeta)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = statement.getLong(_columnIndexOfMeta).toInt()
                }
                _tmpMeta = _tmp_1?.let { it != 0 }
                val _tmpGenre: Boolean
                // genre, unlike display and meta, is read with no null check and becomes a
                // non-null Boolean.
                _tmpGenre = statement.getLong(_columnIndexOfGenre).toInt() != 0
                val _tmpName: String?
                if (statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = statement.getText(_columnIndexOfName)
                }
                val _tmpOrdinal: Int
                // ordinal is narrowed with toInt, which keeps the low 32 bits, so a stored
                // 4294967297 would become 1.
                _tmpOrdinal = statement.getLong(_columnIndexOfOrdinal).toInt()
                val _tmpImages: String?
                if (statement.isNull(_columnIndexOfImages)) {
                    _tmpImages = null
                } else {
                    _tmpImages = statement.getText(_columnIndexOfImages)
                }
                val _tmp_2: Map<String, String>?
                if (_tmpImages == null) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = MapConverter.stringToMap(_tmpImages)
                }
                _item = ChannelFilterEntity(_tmpId,_tmpChannelFilterKey,_tmpDisplay,_tmpMeta,_tmpGenre,_tmpName,_tmpOrdinal,_tmp_2)
                val _tmpLinkedChannelsCollection: MutableList<ChannelEntity>
                val _tmpKey_1: String
                // The key is read again from the current row and used to take that row's list from
                // the map; getValue throws for an absent key, and the first pass put every row's
                // key there.
                _tmpKey_1 = statement.getText(_columnIndexOfChannelFilterKey)
                _tmpLinkedChannelsCollection = __mapLinkedTrackIdToItem.getValue(_tmpKey_1)
                _result = ChannelFilterWithChannels(_item,_tmpLinkedChannelsCollection)
            } else {
                // With no matching filter the branch returns null and the map built above is
                // discarded.
                _result = null
            }
            _result
            } finally {
                statement.close()
            }
        }

        else -> {
            // Kinds other than 0 and 1 (the repository passes 2) run the same filter query,
            // two-pass stepping, reset and mapping as kind 1.
            val __key = key
            val __dao = repository
            val statement = connection.prepare("SELECT * FROM ChannelFilterEntity WHERE `channelFilterKey` LIKE ?")
            try {
                var _argIndex = 1
                statement.bindText(_argIndex, __key)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
                val _columnIndexOfChannelFilterKey: Int = getColumnIndexOrThrow(statement, "channelFilterKey")
                val _columnIndexOfDisplay: Int = getColumnIndexOrThrow(statement, "display")
                val _columnIndexOfMeta: Int = getColumnIndexOrThrow(statement, "meta")
                val _columnIndexOfGenre: Int = getColumnIndexOrThrow(statement, "genre")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name")
                val _columnIndexOfOrdinal: Int = getColumnIndexOrThrow(statement, "ordinal")
                val _columnIndexOfImages: Int = getColumnIndexOrThrow(statement, "images")
                val __mapLinkedTrackIdToItem = ArrayMap<String, MutableList<ChannelEntity>>(0)
                while (statement.step()) {
                    val _tmpKey: String = statement.getText(_columnIndexOfChannelFilterKey)
                    if (!__mapLinkedTrackIdToItem.containsKey(_tmpKey)) {
                        __mapLinkedTrackIdToItem.put(_tmpKey, arrayListOf<ChannelEntity>())
                    }
                }
                statement.reset()
                __dao.fetchLinkedChannels(connection, __mapLinkedTrackIdToItem)
                // As in kind 1, only the first row after the reset is mapped.
                val _result: ChannelFilterWithChannels?
                if (statement.step()) {
                    val _item: ChannelFilterEntity
                    val _tmpId: Long
                    _tmpId = statement.getLong(_columnIndexOfId)
                    val _tmpChannelFilterKey: String
                    _tmpChannelFilterKey = statement.getText(_columnIndexOfChannelFilterKey)
                    val _tmpDisplay: Boolean?
                    val _tmp: Int?
                    if (statement.isNull(_columnIndexOfDisplay)) {
                        _tmp = null
                    } else {
                        _tmp = statement.getLong(_columnIndexOfDisplay).toInt()
                    }
                    _tmpDisplay = _tmp?.let { it != 0 }
                    val _tmpMeta: Boolean?
                    val _tmp_1: Int?
                    if (statement.isNull(_columnIndexOfMeta)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = statement.getLong(_columnIndexOfMeta).toInt()
                    }
                    _tmpMeta = _tmp_1?.let { it != 0 }
                    val _tmpGenre: Boolean
                    _tmpGenre = statement.getLong(_columnIndexOfGenre).toInt() != 0
                    val _tmpName: String?
                    if (statement.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = statement.getText(_columnIndexOfName)
                    }
                    val _tmpOrdinal: Int
                    _tmpOrdinal = statement.getLong(_columnIndexOfOrdinal).toInt()
                    val _tmpImages: String?
                    if (statement.isNull(_columnIndexOfImages)) {
                        _tmpImages = null
                    } else {
                        _tmpImages = statement.getText(_columnIndexOfImages)
                    }
                    val _tmp_2: Map<String, String>?
                    if (_tmpImages == null) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = MapConverter.stringToMap(_tmpImages)
                    }
                    _item = ChannelFilterEntity(_tmpId,_tmpChannelFilterKey,_tmpDisplay,_tmpMeta,_tmpGenre,_tmpName,_tmpOrdinal,_tmp_2)
                    val _tmpLinkedChannelsCollection: MutableList<ChannelEntity>
                    val _tmpKey_1: String
                    _tmpKey_1 = statement.getText(_columnIndexOfChannelFilterKey)
                    _tmpLinkedChannelsCollection = __mapLinkedTrackIdToItem.getValue(_tmpKey_1)
                    _result = ChannelFilterWithChannels(_item,_tmpLinkedChannelsCollection)
                } else {
                    _result = null
                }
                _result
            } finally {
                statement.close()
            }
        }
    }
}
