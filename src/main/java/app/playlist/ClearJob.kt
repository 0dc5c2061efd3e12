/*
 * Forwards the clear request to the store held by StoreRepository.
 */
package app.playlist

class ClearJob(
    private val repository: StoreRepository,
) {
    suspend fun run() {
        repository.store.clearPlaylists()
    }
}
