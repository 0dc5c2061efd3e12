package app.shows

import app.member.FollowedShowsSync

/** What the followed shows list shows: loading, empty, or its rows ([ShowsListState]). */
interface ShowsUiState

object ShowsListLoading : ShowsUiState

object ShowsListEmpty : ShowsUiState

enum class ShowsError { SHOWS_LOADING_FAILURE }

/** Each new list of the member's followed shows, from [repository]. */
class ObserveFollowedShowsUpdateUseCase(val repository: FollowedShowsSync)

typealias UnfollowShowUseCase = FollowedShowsSync
typealias TrackScreenNameUseCase = app.auth.LoginAnalytics
