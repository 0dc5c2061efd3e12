package app.ui.trackdialog

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.action.ActionHandler
import app.vote.VoteDownContinuation
import app.vote.VoteUpContinuation
import com.obrezo.app.ui.track.TrackDialog
import kotlinx.coroutines.launch

/**
 * Обработчик нажатий в диалоге трека: 0–1 — голос «за», 2–3 — «против», иначе — поделиться.
 */
class TrackDialogClickListener(
    val dialog: TrackDialog,
    val action: Int
) : View.OnClickListener {
    /**
     * Actions 0 and 1 both start an up vote, and 2 and 3 both start a down vote. Any other value
     * shares the track. Votes run in viewModelScope, so they are cancelled when the view model is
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
                viewModel.viewModelScope.launch(block = VoteUpContinuation(viewModel, null))
            }
            2 -> {
                val viewModel = dialog.viewModel
                viewModel.viewModelScope.launch(block = VoteDownContinuation(viewModel, null))
            }
            3 -> {
                val viewModel = dialog.viewModel
                viewModel.viewModelScope.launch(block = VoteDownContinuation(viewModel, null))
            }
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
