package app.vote

import app.model.vote.VoteType

/**
 * Holds the direction from resolveVoteDirection and follows a Loading event.
 */
data class Data(
    val voteType: VoteType
) : VoteState()
