/*
 * Loads the playlist tags into the tags view model's state. Unless tagsState already holds a
 * TagsHolder, it sets TagsLoading and builds a Room flow over the tags table. The flow's rows are
 * mapped on the local source's dispatcher, and the use case's runInBackground is called with an
 * empty block as collection starts. Each result then goes through a collector that dispatches back
 * to the view model.
 */
package app.playlist.followed

import androidx.room.coroutines.createFlow
import app.likes.DispatchingCollector
import app.channel.InteractionCollector as SwitchingFlowCollector
import app.flows.TransformingFlow
import app.mapping.EntityMapper
import app.playlist.followed.PlaylistTagsViewModel as ContentInfo2
import app.queries.SqlQueryCallback
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class PlaylistTagsCollector(private val viewModel: ContentInfo2) {
    suspend operator fun invoke() {
        // Returns early if the tags state already holds the tags (TagsHolder), so it is not reset
        // to TagsLoading.
        if (viewModel.tagsState.value is TagsHolder) {
            return
        }

        viewModel.mutableTagsState.value = TagsLoading

        val usecase = viewModel.getPlaylistTagsUseCase
        val repository = usecase.playlistsRepository
        val localSource = repository.localPlaylistsDataSource
        // Only the tags table is observed, so the query re-runs when that table changes.
        val tagsQuery = createFlow(
            localSource.store.playlistsDao.database,
            false,
            arrayOf("tags"),
            SqlQueryCallback(23)
        )
        val flow = TransformingFlow(7, tagsQuery, EntityMapper(8))
            .flowOn(localSource.dispatcher)
            .onStart { usecase.runInBackground {} }
        flow.collect(
            SwitchingFlowCollector(
                15,
                DispatchingCollector(viewModel, 4),
                repository
            )
        )
    }
}
