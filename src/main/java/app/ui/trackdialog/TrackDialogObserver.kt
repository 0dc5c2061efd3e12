/*
 * Applies state updates from the track dialog's view model to its binding. The action chosen at
 * construction decides how each value is read: 0 casts it to a share-context state, and any other
 * action casts it to a vote state. Idle states leave the views as they are. Any state value not
 * handled here throws NoWhenBranchMatchedException.
 */
package app.ui.trackdialog

import android.view.View
import voting.Vote as VoteType
import app.vote.TrackContextState as ShareEvent
import app.vote.VoteState as VoteEvent
import app.vote.Data as VoteResult
import app.vote.VoteEvent as VoteStatus
import com.obrezo.app.databinding.DialogTrackBinding
import com.obrezo.app.ui.track.TrackDialog
import kotlin.NoWhenBranchMatchedException

/**
 * Наблюдатель за состоянием диалога трека: 0 — отправка трека, иначе — голосование.
 */
class TrackDialogObserver(
    val dialog: TrackDialog,
    val action: Int
) : (Any) -> Unit  {
    /**
     * A value of the wrong type for this action throws ClassCastException.
     */
    override fun invoke(value: Any) {
        when (action) {
            0 -> {
                // Sharing waits for the track's context: the progress stands in for the share label
                // while it loads, and the share action goes when the context can't be found.
                val state = value as ShareEvent
                if (state == ShareEvent.LOADING) {
                    dialog.showShareProgress(true)
                } else if (state == ShareEvent.ERROR) {
                    val dialogTrackBinding: DialogTrackBinding = dialog.binding
                    dialogTrackBinding.shareProgressBar.visibility = View.GONE
                    dialogTrackBinding.actionShareTextView.visibility = View.GONE
                } else if (state == ShareEvent.LOADED) {
                    dialog.showShareProgress(false)
                } else if (state != ShareEvent.IDLE) {
                    // IDLE is the only other accepted value, and it changes nothing.
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val state = value as VoteEvent
                // Once a result arrives, the spinner hides and at most one vote badge shows. For
                // example, with UP the up badge is visible while the down badge and the vote
                // buttons are gone. With NONE both badges are gone and the vote section comes back
                // so the user can vote.
                if (state is VoteResult) {
                    val vote = state.voteType
                    val dialogTrackBinding: DialogTrackBinding = dialog.binding
                    dialogTrackBinding.likeProgressBar.visibility = View.GONE
                    dialogTrackBinding.votedUpLayout.root.visibility =
                        if (vote == VoteType.UP) View.VISIBLE else View.GONE
                    dialogTrackBinding.votedDownLayout.root.visibility =
                        if (vote == VoteType.DOWN) View.VISIBLE else View.GONE
                    dialogTrackBinding.voteSection.visibility =
                        if (vote != VoteType.NONE) View.GONE else View.VISIBLE
                } else if (state == VoteStatus.Loading) {
                    // While a vote is loading, only the spinner is visible, so the user cannot
                    // vote again until a result arrives.
                    val dialogTrackBinding: DialogTrackBinding = dialog.binding
                    dialogTrackBinding.likeProgressBar.visibility = View.VISIBLE
                    dialogTrackBinding.votedUpLayout.root.visibility = View.GONE
                    dialogTrackBinding.votedDownLayout.root.visibility = View.GONE
                    dialogTrackBinding.voteSection.visibility = View.GONE
                } else if (state != VoteStatus.Idle) {
                    // Idle is the only other accepted value, and it leaves the vote views
                    // unchanged.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
