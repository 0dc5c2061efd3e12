package app.ui.trackdialog

import android.view.View
import com.obrezo.app.ui.track.TrackDialog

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
                viewModel.voteUp()
            }
            1 -> {
                val viewModel = dialog.viewModel
                viewModel.voteDown()
            }
            2 -> Unit
            else -> {
                val viewModel = dialog.viewModel
                val shareManager = viewModel.sessionHelper
                val track = viewModel.sharableTrack
                // The default text and each target's own text are both built from the same
                // sharableTrack read above.
                shareManager.shareContent(
                    "Track",
                    shareManager.genericTarget.forSharableTrack(track)
                ) { it.forSharableTrack(track) }
            }
        }
    }
}
