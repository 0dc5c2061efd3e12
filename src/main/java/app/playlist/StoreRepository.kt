package app.playlist

import app.playlist2.PlaylistRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the playlist store and a dispatcher; the jobs below call only store.
 */
class StoreRepository(
    val store: PlaylistRepository,
    val dispatcher: CoroutineDispatcher,
)
