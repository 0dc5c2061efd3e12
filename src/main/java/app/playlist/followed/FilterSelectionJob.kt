/*
 * Runs one selection pass for the playlists navigator screen. It always pushes the toolbar update
 * first. Only while selectionState is still null does it mark the selection as loading and let
 * handleSelection pick the tab or destination.
 */
package app.playlist.followed

import app.toolbar.ToolbarTabsUpdateInfo

class FilterSelectionJob(
    private val viewModel: PlaylistsNavigatorViewModel,
    private val trackingEvent: ToolbarTabsUpdateInfo,
    private val slugName: String?,
    private val newPlaylistCreated: Boolean,
    private val tagSelectedName: String?
) {
    suspend operator fun invoke() {
        viewModel.toolbarUpdater.update(trackingEvent)
        val currentSelection = viewModel.selectionState.value
        if (currentSelection != null) {
            return
        }

        viewModel.selectionState.setValue(TabSelectionLoading)
        viewModel.handleSelection(slugName, newPlaylistCreated, tagSelectedName)
    }
}
