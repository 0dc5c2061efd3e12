/*
 * Follows or unfollows the view model's current show, choosing by the flag fixed at construction,
 * each time it is invoked.
 */
package app.radio

internal class FollowShowContinuation(
    private val follow: Boolean,
    private val viewModel: RadioShowDetailsViewModel,
) {
    suspend operator fun invoke() {
        if (follow) {
            viewModel.followShowUseCase.followShow(viewModel.show)
        } else {
            viewModel.unfollowShowUseCase.unfollowShow(viewModel.show)
        }
    }
}
