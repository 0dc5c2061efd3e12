/*
 * A sealed result type with Success and Failure cases, plus helpers that read, chain or transform
 * the value.
 */
package app.model.state

import app.coroutines2.AsyncMapper

sealed class Result<out T> {
    companion object {
        val DEFAULT: AsyncMapper<Any> = AsyncMapper(11)
    }

    fun getOrNull(): T? {
        return when (this) {
            is Success -> value
            is Failure -> null
        }
    }

    /**
     * Runs [action] with the value of a Success; the result is returned unchanged either way.
     */
    inline fun onSuccess(action: (T) -> Unit): Result<T> {
        if (this is Success) action(value)
        return this
    }

    inline fun onFailure(action: (Throwable) -> Unit): Result<T> {
        if (this is Failure) action(throwable)
        return this
    }

    /**
     * A Failure is returned as is: being a Result<Nothing>, covariance lets it stand for any
     * Result<R>.
     */
    inline fun <R> map(transform: (T) -> R): Result<R> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }
}
