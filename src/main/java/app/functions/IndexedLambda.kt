package app.functions

import androidx.sqlite.SQLiteConnection
import app.channels3.ChannelFilterLink

/**
 * A query run on a connection; `kind` selects it.
 * Kind 11: every filter-to-channel link, in channel order.
 */
class IndexedLambda(private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        11 -> connection.prepare(
            "SELECT channelFilterKey, channelId FROM ChannelToFilterCrossRef ORDER BY channelOrdinal"
        ).use { statement ->
            val links = ArrayList<ChannelFilterLink>()
            while (statement.step()) links.add(ChannelFilterLink(statement.getText(0), statement.getLong(1)))
            links
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
