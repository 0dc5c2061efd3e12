/*
 * Tune-in request that names a playlist by its slug.
 */
package player

data class PlaylistTuneInRequest(
    val playlistSlug: String
) : TuneInRequest()
