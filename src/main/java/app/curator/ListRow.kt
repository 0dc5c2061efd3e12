package app.curator

/**
 * A row of the curator page: the header, a playlist, or the loading row at the end.
 */
sealed class ListRow

/**
 * The loading row shown below the playlists while the next page loads.
 */
object LoadingItem : ListRow()
