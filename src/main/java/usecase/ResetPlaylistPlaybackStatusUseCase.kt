package usecase

import app.playlists.PlaylistPlaybackStatusHolder

/** Clears the playing playlist's status once its end has been shown, so the end dialog opens once. */
class ResetPlaylistPlaybackStatusUseCase(val repository: PlaylistPlaybackStatusHolder)
