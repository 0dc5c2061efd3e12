package app.episode

import app.api2.ShowApi
import app.data.schedule.Episode
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import shows.toEpisode

/** One episode of a show, by the show's slug and the episode's (shows/{showSlug}/episodes/{episodeSlug}). */
class GetEpisodeBySlugUseCase(private val api: ShowApi) {
    suspend operator fun invoke(showSlug: String, episodeSlug: String): Result<Episode?> =
        when (val result = api.getEpisode(showSlug, episodeSlug)) {
            is Success -> Success(result.value.toEpisode())
            is Failure -> result
        }
}
