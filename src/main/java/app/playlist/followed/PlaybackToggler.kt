/*
 * Pauses the loaded playlist if it is playing, starts it if it is paused, and logs a fatal message
 * for any other state. Whenever a playlist is loaded, it then pops the menu's navigation if that
 * is current.
 */
package app.playlist.followed

import app.billing.flow.NavigationUtils

class PlaybackToggler(private val viewModel: PlaylistContextMenuViewModel) {
    suspend fun toggle() {
        val playlist = viewModel.playlistState.value ?: return
        val playbackStatus = viewModel.playbackState.value

        when (playbackStatus) {
            PlaybackState.Playing -> viewModel.pauseUseCase.fetchLastSavedContext()
            PlaybackState.Paused -> viewModel.playPlaylistAndExpandPlayerUseCase.launchDelayed(playlist.playlistId)
            else -> {
                viewModel.logger.fatal("Playback cannot be toggled while content state is $playbackStatus")
            }
        }

        val navigation = viewModel.playlistContextNavigation
        NavigationUtils.popBackStackIfCurrent(navigation, navigation.navController)
    }
}
