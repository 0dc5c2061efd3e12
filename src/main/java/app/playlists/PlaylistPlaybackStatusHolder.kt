package app.playlists

import app.playlists3.PlaylistPlaybackStatus

/** The playing playlist's status; null while no playlist plays. */
class PlaylistPlaybackStatusHolder {
    @Volatile
    var status: PlaylistPlaybackStatus? = null
}
