/*
 * Lets a Retrofit service method declared to return RawApiResponse<T> receive both the decoded
 * body and the raw OkHttp response. Factory recognises `Call<RawApiResponse<X>>` return types and
 * tells Retrofit to convert the body as X. Its adapter wraps the underlying `Call<X>` in RawCall,
 * which passes each Call operation on to that delegate and rewraps each answer.
 */
package app.network

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A decoded body together with the raw HTTP answer, whose headers (`Paginate-*`) the caller reads.
 */
class RawApiResponse<T>(val response: okhttp3.Response, val body: T?) {

    /** Adapts `Call<RawApiResponse<T>>` (and so `suspend fun ...: RawApiResponse<T>`) from `Call<T>`. */
    class Factory : CallAdapter.Factory() {
        /**
         * Returns null for any other return type, so Retrofit moves on to its next factory. For
         * example, `Call<RawApiResponse<List<Channel>>>` passes both checks, and bodyType becomes
         * `List<Channel>`.
         */
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val wrapped = getParameterUpperBound(0, returnType)
            if (getRawType(wrapped) != RawApiResponse::class.java || wrapped !is ParameterizedType) return null
            val bodyType = getParameterUpperBound(0, wrapped)
            return object : CallAdapter<Any?, Call<RawApiResponse<Any?>>> {
                // The converter decodes the body as bodyType, not as the wrapper, so existing body
                // converters work unchanged.
                override fun responseType(): Type = bodyType
                override fun adapt(call: Call<Any?>): Call<RawApiResponse<Any?>> = RawCall(call)
            }
        }
    }

    private class RawCall<T>(private val delegate: Call<T>) : Call<RawApiResponse<T>> {
        override fun enqueue(callback: Callback<RawApiResponse<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // The callback receives this RawCall rather than the delegate, so callers see
                    // the same call object they enqueued.
                    callback.onResponse(this@RawCall, wrap(response))
                }

                override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(this@RawCall, t)
            })
        }

        override fun execute(): Response<RawApiResponse<T>> {
            val response = delegate.execute()
            return wrap(response)
        }

        /**
         * A successful answer keeps the raw response both inside the wrapper and as the Retrofit
         * response's raw. An unsuccessful one becomes an error response that carries the original
         * error body, so the caller gets no wrapper for it.
         */
        private fun wrap(response: Response<T>): Response<RawApiResponse<T>> =
            if (response.isSuccessful) Response.success(RawApiResponse(response.raw(), response.body()), response.raw())
            else Response.error(response.errorBody()!!, response.raw())

        /**
         * A Call can run only once, so clone clones the delegate and wraps the copy in a new
         * RawCall.
         */
        override fun clone(): Call<RawApiResponse<T>> = RawCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request() = delegate.request()
        override fun timeout() = delegate.timeout()
    }
}
