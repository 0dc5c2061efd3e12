package app.billing.flow

import app.model.state.Failure

/** Wraps a caught error as a failed result. */
fun wrapError(cause: Throwable?, message: String, throwable: Throwable): Failure = Failure(throwable)
