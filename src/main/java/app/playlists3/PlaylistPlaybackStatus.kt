package app.playlists3

/** Where the playing playlist stands: playing, or played to its end. */
enum class PlaylistPlaybackStatus { PLAYING, ENDED }
