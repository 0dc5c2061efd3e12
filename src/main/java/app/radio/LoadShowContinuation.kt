package app.radio

import app.model.state.Result
import upcomingevents.ShowRepositoryHolder

class LoadShowContinuation(
    private val slug: String?,
    private val viewModel: RadioShowDetailsViewModel,
    private val showId: Long
) {
    suspend operator fun invoke(): Result? {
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
