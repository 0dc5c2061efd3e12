package app.radio

import app.data.schedule.Show
import app.model.state.Result
import upcomingevents.ShowRepositoryHolder

internal class LoadShowContinuation(
    private val slug: String?,
    private val viewModel: RadioShowDetailsViewModel,
    private val showId: Long
) : suspend () -> Result<Show?> {
    override suspend fun invoke(): Result<Show?> {
        // Try the slug first, then fall back to the id when there is no slug or nothing was found
        if (slug != null) {
            val show = (viewModel.getShowUseCase.value as ShowRepositoryHolder)
                .showRepositoryDataSource
                .loadShowBySlug(slug)
            // A null slug result falls through to the id lookup rather than ending here.
            if (show != null) {
                return show
            }
        }
        return (viewModel.getShowUseCase.value as ShowRepositoryHolder)
            .showRepositoryDataSource
            .loadShowById(showId)
    }
}
