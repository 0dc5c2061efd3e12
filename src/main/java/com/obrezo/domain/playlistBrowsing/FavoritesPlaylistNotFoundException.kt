package com.obrezo.domain.playlistBrowsing

/** The member has no favorites (upvoted) playlist to play: playlists/upvote/play answered 404. */
class FavoritesPlaylistNotFoundException : Exception("Favorites playlist not found")
