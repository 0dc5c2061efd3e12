package app.debug

import app.model.state.Result
import calladapter.DelegatingCall
import com.squareup.moshi.Moshi
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

/**
 * Call adapter of `Call<Result<T>>` (and so of `suspend fun ...: Result<T>`): [responseType] is the
 * inner T, and the adapted call answers every outcome as a [Result].
 */
class PrivacyHolder(private val type: Type, private val moshi: Moshi) : CallAdapter<Any?, Call<Result<Any?>>> {

    override fun responseType(): Type = type

    @Suppress("UNCHECKED_CAST")
    override fun adapt(call: Call<Any?>): Call<Result<Any?>> = DelegatingCall(moshi, call) as Call<Result<Any?>>
}
