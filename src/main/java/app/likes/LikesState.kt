package app.likes

/** What the Likes screen shows: loading, no likes, or the likes ([PlaylistAllaLinState]). */
sealed interface LikesState {
    object Loading : LikesState
    object Empty : LikesState
}

/** Whether a liked track can be played from the list, and whether it plays now. */
enum class ContentState { NonPlayable, Playing, Paused }
