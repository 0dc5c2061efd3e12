package app.relations

import app.playlist2.PlaylistRepository
import com.obrezo.framework.storage.playlists.entities.PlaylistWithTags

/**
 * A relation completed on the rows a query of [source]'s database gave; `kind` selects it.
 * Kind 25: the playlists of [tag] with their tags in the order of their cross-refs.
 */
class RelationQuery(private val kind: Int, private val source: PlaylistRepository, val tag: String) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rows: Any?): Any? = when (kind) {
        25 -> source.getPlaylistsWithTags(rows as List<PlaylistWithTags>)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
