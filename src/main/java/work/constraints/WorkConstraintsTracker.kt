/*
 * Starts constraint tracking for a controller on a given dispatcher and returns the tracking Job.
 */
package work.constraints

import androidx.work.Logger
import app.debug.HeaderAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun ConstraintsController.startTracking(spec: HeaderAdapter, dispatcher: CoroutineDispatcher, listener: ConstraintListener): Job {
    // A fresh scope on each call leaves the job without a parent, so it stops only when the
    // returned Job is cancelled.
    return CoroutineScope(dispatcher).launch {
        trackConstraints(spec, listener)
    }
}
