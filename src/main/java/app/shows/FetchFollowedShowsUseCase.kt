package app.shows

import app.member.FollowedShowsSync

/** The member's followed shows, fetched through [repository]. */
class FetchFollowedShowsUseCase(val repository: FollowedShowsSync)
