/*
 * Supplies Retrofit call adapters for service method return types, using one of two strategies
 * chosen by the constructor argument, Moshi or Executor. Both paths accept only a raw Call type
 * and return null for anything else, which lets Retrofit try the next registered factory. A Call
 * without a type argument is rejected with an exception rather than skipped. The Moshi path also
 * requires the Call's argument to be a parameterized Result. The Executor path accepts any
 * response type.
 */
package calladapter

import app.core3.TaggedHolder
import app.debug.PrivacyHolder
import app.model.state.Result
import com.squareup.moshi.Moshi
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.SkipCallbackExecutor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor

class ResultCallAdapterFactory : CallAdapter.Factory {

    // 0: adapts Call<Result<T>> with Moshi, 1: adapts Call<T> on a callback executor
    val mode: Int
    val target: Any

    constructor(moshi: Moshi) : super() {
        mode = 0
        target = moshi
    }

    constructor(executor: Executor) : super() {
        mode = 1
        target = executor
    }

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {

        return when (mode) {
            0 -> {
                when {
                    getRawType(returnType) == Call::class.java -> {
                        if (returnType !is ParameterizedType)
                            throw IllegalStateException("return type must be parameterized as Call<Result<Foo> or Call<Result<out Foo>>")
                        // getParameterUpperBound resolves wildcards, so Call<Result<out Foo>> is
                        // handled like Call<Result<Foo>>.
                        val resultType: Type = getParameterUpperBound(0, returnType)
                        when (getRawType(resultType)) {
                            Result::class.java -> {
                                if (resultType !is ParameterizedType) {
                                    throw IllegalStateException("response type must be parameterized as Result<Foo> or Result<out Foo>")
                                }
                                // For example, Call<Result<User>> yields User here and is paired
                                // with Moshi in a PrivacyHolder. Call<User> instead gets null at
                                // the Result check.
                                var type: Type = getParameterUpperBound(0, resultType)
                                PrivacyHolder(type, target as Moshi)
                            }

                            else -> null
                        }
                    }

                    else -> null
                }
            }

            else -> {
                when {
                    getRawType(returnType) == Call::class.java -> {
                        if (returnType !is ParameterizedType)
                            throw IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>")
                        var responseType: Type = getParameterUpperBound(0, returnType)
                        // For Call<User> with @SkipCallbackExecutor on the method, TaggedHolder
                        // receives User and null; without the annotation, it receives User and the
                        // factory's executor.
                        var executor: Executor? =
                            if (annotations.any { it is SkipCallbackExecutor }
                            )
                                null else target as Executor

                        TaggedHolder(23, responseType, executor)
                    }

                    else -> null
                }

            }
        }
    }
}
