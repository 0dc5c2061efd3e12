/*
 * Wraps a one-argument function as a LiveData Observer; equality and hash come from the wrapped
 * function, so two wrappers of the same function count as one observer.
 */
package app.ui.channels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T0>(val function: Function1<T0, Unit>, val kind: Int) : Observer<T0>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Every kind forwards the value to the wrapped function
    override fun onChanged(value: T0) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
