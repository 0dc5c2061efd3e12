package app.parcel

import app.playlists3.Curator
import app.playlists3.Playlist
import app.playlists3.Tag
import com.obrezo.framework.storage.playlists.entities.PlaylistCurator
import com.obrezo.framework.storage.playlists.entities.PlaylistEntity
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef

/**
 * The cache row of a playlist, on [page] at position [ordinal].
 */
fun Playlist.toRecordEntity(page: Int, ordinal: Int): PlaylistEntity = PlaylistEntity(
    id, name, slug,
    curator?.let { PlaylistCurator(it.id, it.slug, it.name, it.bio, it.official, it.playCount, it.playlistsCount, it.images) },
    description, humanReadableDuration, followCount, trackCount, durationSeconds, playCount, popularity,
    channelFilterIds, images, page, ordinal,
)

/**
 * The playlist of a cache row, with [tags] (null when the row was read without them).
 */
fun PlaylistEntity.toPlaylistModel(tags: List<PlaylistTagRef>?): Playlist = Playlist(
    id, name, slug,
    curator?.let { Curator(it.id, it.slug, it.name, it.bio, it.official, it.playCount, it.playlistsCount, it.images) },
    description, humanReadableDuration, followCount, trackCount, durationSeconds, playCount, popularity,
    tags?.map { Tag(it.id, it.name, it.count) }, channelFilterIds, images,
)
