package app.debug

import app.model.state.Failure
import app.model.state.Success
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Merged callback whose `kind` selects what it does.
 * Kind 14: the callback of a Result call ([calladapter.DelegatingCall] mode 0); `first` is the
 * caller's callback and `second` the Result call. A body becomes Success, a failure (an error
 * status is thrown as an HttpResponseException by InvalidSessionInterceptor) becomes Failure;
 * both reach the caller as a response.
 */
@Suppress("UNCHECKED_CAST")
class WrapperCallback<T>(val kind: Int, val first: Any?, val second: Any?) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val callback = first as Callback<Any?>
        callback.onResponse(second as Call<Any?>, Response.success(Success(response.body())))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val callback = first as Callback<Any?>
        callback.onResponse(second as Call<Any?>, Response.success(Failure(t)))
    }
}
