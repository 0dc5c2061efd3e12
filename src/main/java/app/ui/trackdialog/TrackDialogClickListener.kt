package app.ui.trackdialog

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.action.ActionHandler
import app.vote.VoteDownContinuation
import app.vote.VoteUpContinuation
import com.obrezo.app.ui.track.TrackDialog
import kotlinx.coroutines.launch

/**
 * Обработчик нажатий в диалоге трека: 0 — голос «за», 1 — «против», 3–4 — поделиться.
 */
class TrackDialogClickListener(
    val dialog: TrackDialog,
    val action: Int
) : View.OnClickListener {
    /**
     * Action 0 (love) starts an up vote and 1 (dislike) a down vote, as TrackDialog wires them; 2
     * (playlist) has no action here. Any other value shares the track. Votes run in viewModelScope, so they are cancelled when the view model is
     * cleared.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val viewModel = dialog.viewModel
                viewModel.viewModelScope.launch(block = VoteUpContinuation(viewModel, null))
            }
            1 -> {
                val viewModel = dialog.viewModel
                viewModel.viewModelScope.launch(block = VoteDownContinuation(viewModel, null))
            }
            2 -> Unit
            else -> {
                val viewModel = dialog.viewModel
                val shareManager = viewModel.shareManager
                val track = viewModel.sharableTrack
                // The URL and the ActionHandler are both built from the same sharableTrack read
                // above.
                shareManager.shareContent(
                    "Track",
                    shareManager.genericTarget.shareUrl(track), ActionHandler(track, 0)
                )
            }
        }
    }
}
