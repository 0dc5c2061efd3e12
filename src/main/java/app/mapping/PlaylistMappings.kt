package app.mapping

import app.playlists3.Playlist
import app.playlists3.Tag
import app.view.toCuratorModel
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.shared.dto.TagDto

/**
 * Converts a network [PlaylistDto] to the domain [Playlist] model.
 */
fun PlaylistDto.toPlaylistModel(): Playlist = Playlist(
    id, name, slug, curator?.toCuratorModel(), description, humanReadableDuration, followCount, trackCount,
    durationSeconds, playCount, popularity, tags?.map { it.toTagModel() }, channelFilterIds, images,
)

/**
 * A tag inside a playlist carries no playlist count.
 */
fun TagDto.toTagModel(): Tag = Tag(id, name, null)
