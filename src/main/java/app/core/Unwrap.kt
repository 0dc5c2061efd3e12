package app.core

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

/** The value of a success; a failure throws its error. */
fun <T> Result<T>.unwrap(): T = when (this) {
    is Success -> value
    is Failure -> throw throwable
}
