package app.playlist.followed

import app.likes.DispatchingCollector
import app.db.DatabaseFlows
import app.channel.SwitchingFlowCollector
import app.flows.TransformingFlow
import app.mapping.EntityMapper
import app.playlist2.PlaylistRepository
import app.queries.SqlQueryCallback
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Shows the playlist tags: publishes TagsLoading, then collects the tags table through the
 * repository until the flow stops emitting.
 */
class PlaylistTagsCollector(private val viewModel: ContentInfo2) {
    suspend operator fun invoke() {
        // Returns early if the tags state already holds a PlaylistBrowsingViewModel, so it is not
        // reset to TagsLoading.
        if (viewModel.tagsState.value is PlaylistBrowsingViewModel) {
            return
        }

        viewModel.mutableTagsState.value = TagsLoading

        val usecase = viewModel.getPlaylistTagsUseCase
        val repository = usecase.repository as PlaylistRepository
        val localSource = repository.dataSource.localSource
        val tagsQuery = DatabaseFlows.createFlow(
            localSource.databaseSource.playlistDao.database,
            false,
            arrayOf("tags"),
            SqlQueryCallback(23)
        )
        val flow = TransformingFlow(7, tagsQuery, EntityMapper(8))
            .flowOn(localSource.dispatcher)
            .onStart { repository.refreshTags() }
        flow.collect(
            SwitchingFlowCollector(
                15,
                DispatchingCollector(viewModel, 4),
                repository
            )
        )
    }
}
