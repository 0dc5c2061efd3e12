package app.library

import app.api2.ShowApi
import app.data.schedule.Episode
import app.model.state.Result
import shows.toEpisode

/** A show's episodes, a page at a time (shows/{showId}/episodes). */
class EpisodeRepositoryUseCase(private val api: ShowApi) {
    suspend fun fetchEpisodes(showId: Long, page: Int, perPage: Int): Result<List<Episode>> =
        api.getShowEpisodes(showId, page, perPage).map { list -> list.map { it.toEpisode() } }
}
