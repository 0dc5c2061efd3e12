package app.mapping

import app.playlist2.PlaylistRepository
import com.obrezo.framework.storage.playlists.entities.PlaylistWithTags

/**
 * A step run on the rows a query of [source]'s database gave; `kind` selects it.
 * Kind 22: the playlists' tags put in the order of their cross-refs.
 */
class SourceCallback(private val source: PlaylistRepository, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rows: Any?): Any? = when (kind) {
        22 -> source.getPlaylistsWithTags(rows as List<PlaylistWithTags>)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
