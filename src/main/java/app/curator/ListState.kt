package app.curator

/**
 * What the curator page shows: loading, the rows, or that the curator could not be found.
 */
internal sealed interface ListState

internal object Loading : ListState

internal object LoadError : ListState

/**
 * The one-off errors of the curator page; each shows a message.
 */
enum class ErrorEvent { UNABLE_TO_LOAD_CURATOR, UNABLE_TO_LOAD_PLAYLISTS }
