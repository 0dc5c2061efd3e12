/*
 * Tune-in request that names a show and an episode by their slugs.
 */
package player

data class ShowEpisodeTuneInRequest(
    val showSlug: String,
    val episodeSlug: String
) : TuneInRequest()
