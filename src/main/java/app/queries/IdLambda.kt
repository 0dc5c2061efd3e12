package app.queries

import androidx.sqlite.SQLiteConnection
import app.channels3.ChannelDao
import com.obrezo.framework.storage.channels.ChannelDao_Impl

/**
 * A query by id, run on a connection; `kind` selects it.
 * Kind 2: the ChannelEntity with that channelId, or null.
 */
class IdLambda(private val id: Long, private val dao: ChannelDao, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        2 -> connection.prepare("SELECT * FROM ChannelEntity WHERE channelId = ?").use { statement ->
            statement.bindLong(1, id)
            if (statement.step()) ChannelDao_Impl.readChannel(statement) else null
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
