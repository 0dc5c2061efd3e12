package app.vote

/** What the dialog shows of the member's vote. */
sealed class VoteState

sealed class VoteEvent : VoteState() {
    object Idle : VoteEvent()
    object Loading : VoteEvent()
}

/** Whether the track's channel or playlist is known yet. */
enum class TrackContextState { IDLE, LOADING, LOADED, ERROR }
