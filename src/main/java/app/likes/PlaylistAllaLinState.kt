/*
 * Likes screen state holding the favorites playlist, the playable votes and whether more pages can
 * load; its toString labels it Data.
 */
package app.likes

import app.playlists3.Playlist

data class PlaylistAllaLinState(
    val favPlaylist: Playlist?,
    val playableAllaLin: List<PlayableTrackVote>,
    val canPaginate: Boolean,
) : LikesState {
    override fun toString(): String =
        "Data(favPlaylist=$favPlaylist, playableAllaLin=$playableAllaLin, canPaginate=$canPaginate)"
}
