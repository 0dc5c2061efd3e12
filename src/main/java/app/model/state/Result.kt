package app.model.state

import app.coroutines2.AsyncMapper

sealed class Result<out T> {
    companion object {
        val DEFAULT: AsyncMapper<Any> = AsyncMapper(11)
    }

    /**
     * Failure yields null, which looks the same as a Success holding null.
     */
    fun getOrNull(): T? {
        return when (this) {
            is Success -> value
            is Failure -> null
        }
    }
}
