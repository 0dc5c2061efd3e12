package app.coroutines2

/**
 * Merged helper whose `kind` selects what it does; [app.model.state.Result.DEFAULT] is kind 11.
 */
class AsyncMapper<T>(val kind: Int)
