package app.playlistdb

import androidx.sqlite.SQLiteConnection
import app.playlist2.PlaylistDao
import app.playlist2.PlaylistQuery
import com.obrezo.framework.storage.playlists.entities.PlaylistWithTags

/**
 * The cached playlists (with their tags, by page and position) that carry the tag named [tag];
 * `kind` is the PlaylistQuery kind that reads them.
 */
class TagPlaylistsQuery(private val tag: String, private val dao: PlaylistDao, private val kind: Int) : (SQLiteConnection) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): Any? =
        (PlaylistQuery(dao, kind).invoke(connection) as List<PlaylistWithTags>).filter { playlist -> playlist.tags.any { it.name == tag } }
}
