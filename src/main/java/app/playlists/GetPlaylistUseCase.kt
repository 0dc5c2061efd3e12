package app.playlists

import app.api2.PlaylistApi

/** A playlist by its id, from the server (`GET playlists/{id}`). */
class GetPlaylistUseCase(val repository: PlaylistApi)
