/*
 * Wraps a throwable as the cause of a Failure state.
 */
package app.core2

import app.model.state.Failure

fun Throwable.toFailure(): Failure = Failure(this)
