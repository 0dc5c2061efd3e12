package com.obrezo.domain.playlistBrowsing

/** The playlists cache holds none of the playlists (or tags) asked for. */
class NoPlaylistsDataException : Exception("No playlists data")
