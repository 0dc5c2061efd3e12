/*
 * Restarts the playlist stream for the playlists view model: it cancels the previous job,
 * publishes loading and refreshes the create flag. It then builds a Room flow over the playlist,
 * tag and cross-reference tables, filtered by selectedTag when one is set. The mapped rows are
 * combined with the repository's cache state and collected in a new stored job.
 */
package app.playlist.followed

import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.createFlow
import app.flow.ResultFlow
import app.flows.TransformingFlow
import app.joins.JoinedFlows
import app.mapping.EntityMapper
import app.mapping.SourceCallback
import app.playlist2.PlaylistQuery as PlaylistsQuery
import app.playlist.followed.LoadingState as PlaylistsLoading
import app.playlistdb.TagPlaylistsQuery
import app.relations.RelationQuery
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PlaylistsLoader(private val viewModel: PlaylistsViewModel) {
    suspend operator fun invoke() {
        // Reset.
        viewModel.playlistsJob?.cancel()
        // The previous job was cancelled just above, so its stream stops publishing the old tag's
        // items over this loading state.
        viewModel.publishState(PlaylistsLoading)
        val selectedTag = viewModel.selectedTag
        viewModel.logger10.debug("Loading playlists: tag=${selectedTag ?: "[null]"}.")
        // Runs before any items arrive so buildList sees the new flag: with a tag such as "rock"
        // selected the create row is dropped, with none it is shown.
        viewModel.refreshCreateButton()
        val playlists: ResultFlow
        // Both branches watch the same three tables and differ only in the query and relation
        // lookup, which take selectedTag here.
        if (selectedTag != null) {
            // A tag is selected, so load only the playlists with that tag.
            val usecase = viewModel.getPlaylistsByTagUseCase
            val repository = usecase.playlistsRepository
            val localSource = repository.localPlaylistsDataSource
            val databaseSource = localSource.store
            val dao = databaseSource.playlistsDao
            val query = JoinedFlows.join(
                createFlow(
                    dao.database,
                    true,
                    arrayOf("playlist_tag_cross_ref", "tags", "playlists"),
                    TagPlaylistsQuery(selectedTag, dao, 1)
                ),
                localSource.dispatcher,
                dao.database,
                RelationQuery(25, databaseSource, selectedTag)
            )
            val started = TransformingFlow(7, query, EntityMapper(7))
                .flowOn(localSource.dispatcher)
                .onStart { usecase.runInBackground {} }
            // combine emits again whenever the mapped rows or repository.cacheState change,
            // pairing the latest of both through applyState.
            val combined = combine(started, repository.cacheState) { items, state ->
                repository.applyState(items, state)
            }
            playlists = ResultFlow(combined)
        } else {
            // No tag is selected, so load all playlists.
            val usecase = viewModel.getPlaylistsUseCase
            val repository = usecase.playlistsRepository
            val localSource = repository.localPlaylistsDataSource
            val databaseSource = localSource.store
            val dao = databaseSource.playlistsDao
            val query = JoinedFlows.join(
                createFlow(
                    dao.database,
                    true,
                    arrayOf("playlist_tag_cross_ref", "tags", "playlists"),
                    PlaylistsQuery(dao, 1)
                ),
                localSource.dispatcher,
                dao.database,
                SourceCallback(databaseSource, 22)
            )
            val started = TransformingFlow(7, query, EntityMapper(6))
                .flowOn(localSource.dispatcher)
                .onStart { usecase.runInBackground {} }
            val combined = combine(started, repository.cacheState) { items, state ->
                repository.applyState(items, state)
            }
            playlists = ResultFlow(combined)
        }
        // Launched as its own job in viewModelScope, so this invoke returns at once and collection
        // ends with the view model or the next load.
        viewModel.playlistsJob = viewModel.viewModelScope.launch {
            PlaylistsCollector(playlists, viewModel).invoke()
        }
    }
}
