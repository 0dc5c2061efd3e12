/*
 * Starts delayed playback of the host's playlist and cancels the host's job, then, when navigation
 * is set, hands it and its target to NavigationUtils.popBackStackIfCurrent.
 */
package app.playlist.detail

import app.args.ScreenNavigator
import app.billing.flow.NavigationUtils

private class PlayAndExpandCoroutine(
    private val viewModel: PlaylistActionsHost,
) {
    suspend operator fun invoke() {
        val vm = viewModel
        vm.playPlaylistAndExpandPlayerUseCase.launchDelayed(vm.playlistId)
        vm.job?.cancel()
        val navigation = vm.navigation
        navigation?.let { NavigationUtils.popBackStackIfCurrent(it, it.target as ScreenNavigator) }
    }
}
