/*
 * Runs an activation check for target, calls handleCoroutine on the delegate's second slot only on
 * Success(true), and returns the check's result unchanged.
 */
package app.di

import app.debug.ActionHandler
import app.tasks2.MultiModeTask
import app.model.state.Result
import app.model.state.Success
import app.auth.ViewModelProperty

class ActivationCheckCoroutine(
    private val delegate: ActionHandler,
    private val target: Long
) {

    suspend fun invoke(): Result {
        val adapter = (delegate.first as ViewModelProperty)
        val status = adapter.checkActivation(target)
        // A Success whose value is not a Boolean makes this cast throw.
        if (status is Success && status.value as Boolean) {
            (delegate.second as MultiModeTask).handleCoroutine()
        }
        return status
    }
}
