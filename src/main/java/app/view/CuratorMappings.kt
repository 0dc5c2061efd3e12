package app.view

import app.playlists3.Curator
import com.obrezo.framework.shared.dto.CuratorDto

/**
 * Converts a network [CuratorDto] to the domain [Curator] model.
 */
fun CuratorDto.toCuratorModel(): Curator = Curator(id, slug, name, bio, official, playCount, playlistsCount, images)
