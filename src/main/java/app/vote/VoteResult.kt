/*
 * Wraps a resolved vote direction as a VoteState for the dialog.
 */
package app.vote

import voting.Vote as VoteType

data class Data(
    val voteType: VoteType
) : VoteState()
