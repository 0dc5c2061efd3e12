/*
 * Wraps a one-argument function as a Callback2 that forwards each result to it, tagged with an int
 * kind that depends on which constructor was used. Equality and hash code come from the wrapped
 * function alone. Two adapters around the same function therefore compare equal whatever their
 * kind.
 */
package app.di

import app.cast.CastEventHandler
import app.model.state.Callback2
import app.ui.callbacks.DispatchingCallback
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: (Any?) -> Any?, val kind: Int) : Callback2, FunctionAdapter {
    constructor(function: DispatchingCallback) : this(function, kind = 2)
    constructor(function: CastEventHandler) : this(function, kind = 3)

    override fun onResult(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Callback2 && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
