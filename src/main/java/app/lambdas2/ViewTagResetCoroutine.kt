package app.lambdas2

import android.view.View
import app.flows.FlowOperators
import app.runtime.RecomposeScopeAction
import app.runtime.RecompositionRunner

class ViewTagResetCoroutine(
    val store: RecompositionRunner,
    val view: View
){
    /**
     * The finally block runs whether the wait completes or the coroutine is cancelled.
     */
    suspend fun run() {
        try {
            FlowOperators.awaitMatch(store.state, RecomposeScopeAction(2, null))
        } finally {
            // Clear the view's tag only while it still refers to this store.
            if (ViewCompositionLookup.find(view) === store) {
                view.setTag(2131361995, null)
            }
        }
    }
}
