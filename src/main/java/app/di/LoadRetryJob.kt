/*
 * Runs an update for one id with the given filter through the holder's first component. Only when
 * that succeeds does it trigger the second component's coroutine handling, and the update's result
 * is returned unchanged either way.
 */
package app.di

import app.ads.client.Navigator
import app.browse.BrowseFilter
import app.core2.DispatchHolder
import app.model.state.Result
import app.model.state.Success
import app.tasks2.MultiModeTask

class LoadRetryJob(
    private val repository: DispatchHolder,
    private val id: Long,
    private val timeout: BrowseFilter,
) {
    suspend fun load(): Result<Unit, BaseAppError> {
        val attempt = (repository.first as Navigator).update(id, timeout)
        if (attempt is Success) {
            (repository.second as MultiModeTask).handleCoroutine()
        }
        return attempt
    }
}
