package app.tasks2

import calladapter.DelegatingCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.Executor

/**
 * Merged task whose `kind` selects what it does.
 * Kind 24: the callback of [DelegatingCall] mode 1; `first` is that call, `second` the caller's
 * callback, which is answered on the call's executor.
 */
@Suppress("UNCHECKED_CAST")
class MultiModeTask(val kind: Int, val first: Any?, val second: Any?) : Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val owner = first as DelegatingCall<Any?>
        val callback = second as Callback<Any?>
        (owner.target as Executor).execute {
            // A call cancelled meanwhile is answered as a failure, as Retrofit does.
            if (owner.delegate.isCanceled) callback.onFailure(owner, IOException("Canceled"))
            else callback.onResponse(owner, response)
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val owner = first as DelegatingCall<Any?>
        (owner.target as Executor).execute { (second as Callback<Any?>).onFailure(owner, t) }
    }
}
