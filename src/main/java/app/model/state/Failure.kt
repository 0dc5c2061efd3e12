/*
 * A failed Result carrying the throwable, typed Nothing so it fits any Result.
 */
package app.model.state

data class Failure(val throwable: Throwable) : Result<Nothing>()
