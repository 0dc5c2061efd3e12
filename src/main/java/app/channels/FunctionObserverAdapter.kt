package app.channels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Lets a plain function observe LiveData; two adapters are equal when they wrap the same function.
internal class FunctionObserverAdapter(private val function: Function1<*, *>) : Observer<Any?>, FunctionAdapter {
    /**
     * Only the wrapped function is compared, so a fresh adapter around the same function matches
     * an existing observer.
     */
    override final fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter) && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override final fun getFunctionDelegate(): Function<*> = function

    override final fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * Unchecked cast: values must fit the wrapped function's parameter type.
     */
    override final fun onChanged(value: Any?) {
        (function as Function1<Any?, *>).invoke(value)
    }
}
