/*
 * Handles clicks on the playlist end dialog, with one listener per button whose behaviour is
 * chosen by the action code given at construction. Code 0 cancels the view model's job and
 * navigates back when a navigation object exists. Codes 1 and 2 toggle following and replay in the
 * view model's coroutine scope. Any other code shares the current playlist if one is loaded.
 */
package playlistDetail

import android.view.View
import app.navigation.navigateBack
import com.obrezo.app.ui.playlistDetail.PlaylistEndDialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.navigation.NavController as D_2

class PlaylistEndDialogClickListener
(
    private val dialog: PlaylistEndDialog,
    private val action: Int,
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when (action)
        {
            0 ->
            {
                val viewModel = dialog.viewModel
                viewModel.job?.cancel(null)
                val navigation = viewModel.navigation
                if (navigation != null)
                {
                    navigateBack(navigation, navigation.target as D_2)
                }
            }
            1 ->
            {
                val viewModel = dialog.viewModel
                // launch returns at once, and because the coroutine runs in viewModelScope it is
                // cancelled if the view model is cleared before it finishes.
                viewModel.viewModelScope.launch { viewModel.toggleFollow() }
            }
            2 ->
            {
                val viewModel = dialog.viewModel
                viewModel.viewModelScope.launch { viewModel.replay() }
            }
            else ->
            {
                val viewModel = dialog.viewModel
                // Reading the current value means nothing is shared while the playlist is still
                // null.
                val playlist = viewModel.playlist.value
                if (playlist != null)
                {
                    viewModel.shareManager.sharePlaylist(playlist)
                }
            }
        }
    }
}
