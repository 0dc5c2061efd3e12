package app.likes

import app.model.state.Failure
import app.model.state.Success
import app.playlist.followed.ItemsUpdated
import app.playlist.followed.PlaylistTagsViewModel
import app.playlist.followed.PlaylistsViewModel
import app.playlist.followed.TagsHolder
import app.playlists3.Playlist
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a flow to [owner]; `kind` selects how.
 * Kind 4: the Styles page's tags (a Success holds them; until then the page keeps loading).
 * Kind 5: the All page's playlists (a Success holds them, or null while the cache still fills).
 */
class DispatchingCollector(private val owner: Any, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) { when (kind) {
        4 -> {
            val viewModel = owner as PlaylistTagsViewModel
            if (value is Success<*>) viewModel.mutableTagsState.value = TagsHolder(value.value as List<Any?>)
            else viewModel.logger.debug("No playlist tags yet.")
        }
        5 -> {
            val viewModel = owner as PlaylistsViewModel
            when (value) {
                is Success<*> -> (value.value as List<Playlist>?)?.let { playlists ->
                    viewModel.items.clear()
                    viewModel.items.addAll(playlists)
                    viewModel.publishState(ItemsUpdated(viewModel.buildList()))
                }
                is Failure -> viewModel.logger10.error("Failed to load the playlists", value.throwable)
                else -> Unit
            }
        }
        else -> throw IllegalArgumentException("kind $kind")
    } }
}
