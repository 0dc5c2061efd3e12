package ui.state

/** No member is signed in, so the list has no owner to load for. */
object NotLoggedIn : UiState()
