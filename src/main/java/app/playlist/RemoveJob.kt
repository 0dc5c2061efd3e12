/*
 * Forwards index, a page number from StoreRepository.remove, to deletePlaylist.
 */
package app.playlist

class RemoveJob(
    private val repository: StoreRepository,
    private val index: Int,
) {
    suspend fun run() {
        repository.store.deletePlaylist(index)
    }
}
