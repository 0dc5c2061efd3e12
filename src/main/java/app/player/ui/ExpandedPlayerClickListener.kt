package app.player.ui

import alerts.DialogBuilder
import android.view.View
import android.widget.SimpleAdapter
import android.widget.ToggleButton
import androidx.lifecycle.S_2
import com.obrezo.app.R
import com.obrezo.app.ui.player.ExpandedPlayerFragment
import com.obrezo.app.views.SmallFollowButton
import concurrency.Launcher
import listeners.DialogRetryListener
import app.player3.ChannelTarget
import app.player3.PlaybackTarget
import app.player3.PlaylistTarget
import app.player3.ShareTrackCoroutine
import app.player3.ShowPlayerContextIconCoroutine
import app.player3.ShowTarget
import app.player3.SkipTrackCoroutine
import app.player3.VoteDownCoroutine
import app.player3.VoteUpCoroutine
import player.ChannelPlayerContextInfo
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo

// Handles clicks on the expanded player's controls; [action] selects which control was clicked.
class ExpandedPlayerClickListener(
    @JvmField val fragment: ExpandedPlayerFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * The view model is fetched at click time in every branch. Actions 2 and 3 cast v, so they
     * must be attached to a SmallFollowButton and a ToggleButton respectively, or the cast throws
     * ClassCastException.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val viewModel = fragment.getViewModel()
                Launcher.launch(S_2.g(viewModel), null, null, ShareTrackCoroutine(viewModel, null), 3)
            }
            1 -> {
                val viewModel = fragment.getViewModel()
                Launcher.launch(S_2.g(viewModel), null, null, ShareTrackCoroutine(viewModel, null), 3)
            }
            2 -> {
                val viewModel = fragment.getViewModel()
                val checked = (v as SmallFollowButton).isChecked
                var show = viewModel.currentShow
                // If there is no current show and the context is not a show context, the click
                // returns without calling setFollowing.
                if (show == null) {
                    // Fall back to the show of the current player context
                    show = (viewModel.playerContext as? ShowPlayerContextInfo)?.show ?: return
                }
                viewModel.setFollowing(checked, ShowTarget(show))
            }
            3 -> {
                val viewModel = fragment.getViewModel()
                val checked = (v as ToggleButton).isChecked
                val context = viewModel.playerContext
                // Only channel and playlist contexts can be followed from this button; any other
                // context returns without calling setFollowing.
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
                val viewModel = fragment.getViewModel()
                Launcher.launch(S_2.g(viewModel), null, null, ShowPlayerContextIconCoroutine(viewModel, null), 3)
            }
            5 -> fragment.getViewModel().collapsePlayer()
            6 -> {
                val viewModel = fragment.getViewModel()
                // The player collapses before navigating. With no navigator, only the collapse
                // happens.
                viewModel.collapsePlayer()
                val navigator = viewModel.navigator
                if (navigator != null) {
                    navigator.navController.navigate(R.id.queueFragment, null, null)
                }
            }
            7 -> {
                val viewModel = fragment.getViewModel()
                Launcher.launch(S_2.g(viewModel), null, null, ShowPlayerContextIconCoroutine(viewModel, null), 3)
            }
            8 -> fragment.getViewModel().handlePlayButtonClick()
            9 -> fragment.getViewModel().handlePlayButtonClick()
            10 -> {
                val builder = DialogBuilder(fragment.W(), R.style.io_listenup_Dialog)
                val params = builder.params
                params.title = params.context.getText(R.string.sleep_timer_translation)
                // Durations keep their order, one row each. A duration of 0 minutes is labelled as
                // the turn-off option rather than as "0 minutes".
                val listValues = fragment.getViewModel().getSleepTimer().durations.map { it.getStandardMinutes() }
                val dataset = listValues.map {
                    val durationString: String = if (it == 0L) fragment.r().getString(R.string.turn_off_sleep_timer_translation) else fragment.r().getString(R.string.minutes_translation, it)
                    mapOf("Title" to durationString)
                }
                val adapter = SimpleAdapter(
                    fragment.X(),
                    dataset,
                    R.layout.dialog_tracker_item,
                    arrayOf("Title"),
                    intArrayOf(R.id.playlist_name)
                )
                val listener = DialogRetryListener(fragment, 5)
                params.adapter = adapter
                params.clickListener = listener
                // The dialog can be dismissed without picking any row.
                params.cancelable = true
                builder.create().show()
            }
            11 -> {
                val viewModel = fragment.getViewModel()
                Launcher.launch(S_2.g(viewModel), null, null, SkipTrackCoroutine(viewModel, null), 3)
            }
            12 -> {
                val viewModel = fragment.getViewModel()
                // Voting needs a current track; with none, the click does nothing.
                viewModel.currentTrack?.let { track ->
                    Launcher.launch(S_2.g(viewModel), null, null, VoteUpCoroutine(viewModel, track, null), 3)
                }
            }
            else -> {
                // Action 13 and any value outside 0..12 land here and vote down.
                val viewModel = fragment.getViewModel()
                viewModel.currentTrack?.let { track ->
                    Launcher.launch(S_2.g(viewModel), null, null, VoteDownCoroutine(viewModel, track, null), 3)
                }
            }
        }
    }
}
