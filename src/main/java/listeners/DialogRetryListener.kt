package listeners

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.player3.runTileTimer
import com.obrezo.app.ui.player.ExpandedPlayerFragment
import kotlinx.coroutines.launch

/**
 * A row picked in one of the expanded player's list dialogs; [kind] 5 is the sleep timer dialog,
 * whose row is the index of the timer's preset.
 */
class DialogRetryListener(private val fragment: ExpandedPlayerFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 5) {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { runTileTimer(viewModel, which) }
        }
        dialog.dismiss()
    }
}
