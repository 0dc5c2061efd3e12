/*
 * Wraps a Retrofit Call and forwards request, cancel, execution state, timeout and synchronous
 * execute straight to the delegate. Only enqueue and clone depend on mode, which is fixed by the
 * constructor: a Moshi argument gives mode 0 and an Executor gives mode 1. Enqueue wraps the
 * caller's callback in a mode-specific callback that also receives this call.
 */
package calladapter

import app.debug.WrapperCallback
import app.tasks2.MultiModeTask
import com.squareup.moshi.Moshi
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executor

class DelegatingCall<T> : Call<T> {

    // 0: wraps results with Moshi, 1: dispatches callbacks on an executor
    val mode: Int
    val target: Any
    val delegate: Call<T>

    constructor(moshi: Moshi, delegate: Call<T>) {
        mode = 0
        target = moshi
        this.delegate = delegate
    }

    constructor(executor: Executor, delegate: Call<T>) {
        mode = 1
        target = executor
        this.delegate = delegate
    }

    /**
     * Casts target to Moshi, so it suits only mode 0; clone sends mode 1 through the Executor
     * constructor instead.
     */
    fun copy(): DelegatingCall<T> {
        val cloned: Call<T> = delegate.clone()
        return DelegatingCall(target as Moshi, cloned)
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun cancel() = delegate.cancel()

    override fun clone(): Call<T> {
        return when (mode) {
            0 -> copy()
            else -> DelegatingCall(target as Executor, delegate.clone())
        }
    }

    override fun isExecuted(): Boolean = delegate.isExecuted()

    override fun enqueue(callback: Callback<T>) {
        when (mode) {
            0 -> {
                var wrapped: Callback<T> = WrapperCallback(14, callback, this)
                delegate.enqueue(wrapped)
            }

            else -> {
                var wrapped: Callback<T> = MultiModeTask(24, this, callback) as Callback<T>
                delegate.enqueue(wrapped)
            }
        }
    }

    /**
     * Synchronous execution returns the delegate's response without the callback wrapping that
     * enqueue applies.
     */
    override fun execute(): Response<T> = delegate.execute()

    override fun isCanceled(): Boolean = delegate.isCanceled()

    override fun timeout(): Timeout = delegate.timeout()
}
