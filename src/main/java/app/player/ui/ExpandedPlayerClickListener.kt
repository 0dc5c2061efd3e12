/*
 * Sends a click on one of the expanded player's controls to the fragment's view model, choosing
 * the branch by the action number fixed at construction. Share, skip, showPlayerContext and voting
 * are launched in viewModelScope, so they run asynchronously and are cancelled when the view model
 * is cleared. Follow, collapse and play-button actions are called directly, and action 10 builds
 * the sleep-timer dialog here.
 */
package app.player.ui

import android.view.View
import android.widget.SimpleAdapter
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.obrezo.app.R
import com.obrezo.app.ui.player.ExpandedPlayerFragment
import com.obrezo.app.views.SmallFollowButton
import listeners.DialogRetryListener
import app.player3.ChannelTarget
import app.player3.PlaybackTarget
import app.player3.PlaylistTarget
import app.player3.ShowTarget
import player.ChannelPlayerContextInfo
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo

// Handles clicks on the expanded player's controls; [action] selects which control was clicked.
class ExpandedPlayerClickListener(
    @JvmField val fragment: ExpandedPlayerFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * v is cast only in actions 2 and 3, so those listeners must be attached to a
     * SmallFollowButton and a ToggleButton, or the cast throws.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.share() }
            }
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.share() }
            }
            2 -> {
                val viewModel = fragment.viewModel
                // A compound button toggles itself before its click listener runs, so isChecked is
                // the state the user has just switched to.
                val checked = (v as SmallFollowButton).isChecked
                var show = viewModel.currentShow
                // If neither currentShow nor a ShowPlayerContextInfo context supplies a show, the
                // click is dropped and the follow state is left as it was.
                if (show == null) {
                    // Fall back to the show of the current player context
                    show = (viewModel.playerContext as? ShowPlayerContextInfo)?.show ?: return
                }
                viewModel.setFollowing(checked, ShowTarget(show))
            }
            3 -> {
                val viewModel = fragment.viewModel
                val checked = (v as ToggleButton).isChecked
                val context = viewModel.playerContext
                // Channel contexts follow the channel and playlist contexts follow the playlist.
                // Any other context, including null, returns without calling setFollowing.
                val target: PlaybackTarget = if (context is ChannelPlayerContextInfo) {
                    ChannelTarget(context.channel)
                } else {
                    if (context !is PlaylistPlayerContextInfo) {
                        return
                    }
                    PlaylistTarget(context.playlist)
                }
                viewModel.setFollowing(checked, target)
            }
            4 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.showPlayerContext() }
            }
            5 -> fragment.viewModel.collapsePlayer()
            6 -> {
                val viewModel = fragment.viewModel
                // Collapsing happens first, so the player closes even when there is no navigator
                // to open the queue.
                viewModel.collapsePlayer()
                val navigator = viewModel.navigator
                if (navigator != null) {
                    // Navigates to the queue destination with no arguments and no navigation
                    // options.
                    navigator.navigator.navigate(R.id.queueFragment, null, null)
                }
            }
            7 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.showPlayerContext() }
            }
            8 -> fragment.viewModel.handlePlayButtonClick()
            9 -> fragment.viewModel.handlePlayButtonClick()
            10 -> {
                // Builds a cancelable list dialog with one row per entry in sleepTimer.durations.
                val builder = AlertDialog.Builder(fragment.requireActivity(), R.style.io_listenup_Dialog)
                builder.setTitle(fragment.requireContext().getText(R.string.sleep_timer_translation))
                val listValues = fragment.viewModel.sleepTimer.durations.map { it.getStandardMinutes() }
                val dataset = listValues.map {
                    // A zero-minute entry becomes the turn-off row. Any other entry formats the
                    // minutes string, so 30 becomes that string filled in with 30.
                    val durationString: String = if (it == 0L) fragment.resources.getString(R.string.turn_off_sleep_timer_translation) else fragment.resources.getString(R.string.minutes_translation, it)
                    mapOf("Title" to durationString)
                }
                // SimpleAdapter copies each map's "Title" value into the playlist_name view of one
                // dialog_tracker_item row, so row positions match the durations list.
                val adapter = SimpleAdapter(
                    fragment.requireContext(),
                    dataset,
                    R.layout.dialog_tracker_item,
                    arrayOf("Title"),
                    intArrayOf(R.id.playlist_name)
                )
                val listener = DialogRetryListener(fragment, 5)
                // The dialog passes the position of the tapped row to this listener.
                builder.setAdapter(adapter, listener)
                builder.setCancelable(true)
                builder.create().show()
            }
            11 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.skip() }
            }
            12 -> {
                val viewModel = fragment.viewModel
                // Voting needs a current track; with none, the click does nothing.
                viewModel.currentTrack?.let { track ->
                    viewModel.viewModelScope.launch { viewModel.castVote(voting.Vote.UP) }
                }
            }
            else -> {
                // Every action value not listed above, including 13 and any negative value, casts
                // a down vote.
                val viewModel = fragment.viewModel
                viewModel.currentTrack?.let { track ->
                    viewModel.viewModelScope.launch { viewModel.castVote(voting.Vote.DOWN) }
                }
            }
        }
    }
}
