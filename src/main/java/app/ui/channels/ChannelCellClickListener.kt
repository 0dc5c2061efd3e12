/*
 * Handles taps on the channel context menu, with `kind` choosing the action: 0 toggles playback
 * and closes the menu, 1 opens the loaded channel's detail screen and leaves the menu open, and
 * any other value closes the menu and shares the loaded channel. For kind 1 and the share branch,
 * nothing is navigated or shared when the view model has no loaded channel.
 */
package app.ui.channels

import android.view.View
import androidx.lifecycle.viewModelScope
import app.billing.flow.NavigationUtils
import app.ui.ChannelDetailFragmentArgs
import com.obrezo.app.R
import com.obrezo.app.ui.channelBrowsing.ChannelCellContextMenu
import kotlinx.coroutines.launch

class ChannelCellClickListener(private val menu: ChannelCellContextMenu, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {

            0 -> {
                val viewModel = menu.getViewModel()
                // The toggle is launched in the view model's scope, so onClick does not wait for
                // it, and the menu is dismissed right after the launch.
                viewModel.viewModelScope.launch {
                    viewModel.togglePlayback()
                }
                menu.dismiss()
            }

            1 -> {
                val viewModel = menu.getViewModel()
                val selectedChannel = viewModel.loadedChannel
                if (selectedChannel != null) {
                    val options = viewModel.channelContextNavigation
                    val backStackEntry = options.navController
                    NavigationUtils.navigateIfCurrent(
                        options,
                        backStackEntry,
                        R.id.channelDetailFragment,
                        ChannelDetailFragmentArgs(selectedChannel.id, null).toBundle()
                    )
                }
            }

            else -> {
                // Dismissal comes before the null check, so the menu closes even when no channel
                // is loaded and nothing is shared.
                menu.dismiss()
                val viewModel = menu.getViewModel()
                val selectedChannel = viewModel.loadedChannel
                if (selectedChannel != null) {
                    val shareHelper = viewModel.shareManager
                    val contextHolder = shareHelper.genericTarget
                    val intent = contextHolder.forChannel(selectedChannel)
                    shareHelper.shareContent("Channel", intent) { it.forChannel(selectedChannel) }
                }
            }

        }
    }
}
