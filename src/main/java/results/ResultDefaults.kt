package results

import app.model.state.Result
import app.model.state.Success

/** The value of a Success, or [default] for a Failure. */
fun <T> Result<T>.getValueOrDefault(default: T): T = if (this is Success) value else default
