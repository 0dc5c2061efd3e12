package app.core3

import calladapter.DelegatingCall
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type
import java.util.concurrent.Executor

/**
 * Merged holder whose `kind` selects what it does.
 * Kind 23: the call adapter of `Call<T>` (ResultCallAdapterFactory mode 1); `first` is the
 * response type, `second` the callback executor (null: callbacks run where the call completes).
 */
@Suppress("UNCHECKED_CAST")
class TaggedHolder(val kind: Int, val first: Any?, val second: Any?) : CallAdapter<Any?, Call<Any?>> {

    override fun responseType(): Type = first as Type

    override fun adapt(call: Call<Any?>): Call<Any?> {
        val executor = second as Executor? ?: return call
        return DelegatingCall(executor, call)
    }
}
