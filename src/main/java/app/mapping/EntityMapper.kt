package app.mapping

import app.playlist.toPlaylist
import app.playlists3.Tag
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef
import com.obrezo.framework.storage.playlists.entities.PlaylistWithTags

/**
 * Maps rows of the playlists database to the app's models; `kind` selects the rows.
 * Kinds 6 and 7: cached playlists with their tags to Playlists. Kind 8: `tags` rows to Tags.
 */
class EntityMapper(private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rows: Any?): Any? = when (kind) {
        6, 7 -> (rows as List<PlaylistWithTags>).map { it.toPlaylist() }
        8 -> (rows as List<PlaylistTagRef>).map { Tag(it.id, it.name, it.count) }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
