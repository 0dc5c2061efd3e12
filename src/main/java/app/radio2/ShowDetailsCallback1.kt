/*
 * Dispatches one-argument events for a RadioShowDetailsFragment by id, casting the argument to the
 * type each id expects: 0 navigates to a channel, 1 and 2 launch follow and playback toggles in
 * the view model's scope, 3 to 5 push new data into the header and episode adapters, and any other
 * id shows an error toast. An argument of the wrong type throws ClassCastException at its cast.
 */
package app.radio2

import androidx.lifecycle.viewModelScope
import com.obrezo.app.ui.showDetails.RadioShowDetailsFragment
import activity.SelectedTabNavigation
import app.radio.ErrorType
import app.radio.PreviousItems
import app.radio.HeaderBannerInfo
import app.radio.HeaderInfo
import app.data.schedule.Episode
import app.ui.ChannelDetailFragmentArgs
import android.widget.Toast
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException

class ShowDetailsCallback1(private val fragment: RadioShowDetailsFragment, val id: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        when (id) {

            0 -> {
                val channelId = p1 as Long
                // Requires the view model's navigation to be a SelectedTabNavigation; the channel
                // id travels in the bundle as ChannelDetailFragmentArgs.
                val navigation = fragment.viewModel.navigation as SelectedTabNavigation
                navigation.navController.navigate(2131361949, ChannelDetailFragmentArgs(channelId).toBundle())
            }

            1 -> {
                val shouldFollowShow = p1 as Boolean
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.toggleChannel(shouldFollowShow)
                }
            }

            2 -> {
                val episode = p1 as Episode
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.togglePlayback(episode)
                }
            }

            3 -> {
                val channelInfo = p1 as HeaderBannerInfo
                fragment.headerAdapter.apply {
                    channelItem = channelInfo
                    // Only row 0 is rebound for the banner; id 4 rebinds row 1 for the details.
                    notifyItemRangeChanged(0, 1)
                }
            }

            4 -> {
                val channelInfo = p1 as HeaderInfo
                fragment.headerAdapter.apply {
                    showDetails = channelInfo
                    notifyItemRangeChanged(1, 1)
                }
            }

            5 -> {
                val previousItems = p1 as PreviousItems
                with(fragment.episodesAdapter) {
                    episodes = previousItems.items
                    notifyDataSetChanged()
                }
                // The first refresh above ran with the old allLoaded, so this second one is what
                // adds or removes the load-more row.
                fragment.episodesAdapter.allLoaded = previousItems.allItemsLoaded
                fragment.episodesAdapter.notifyDataSetChanged()
            }

            else -> {
                // A null error type ends the call without a toast.
                val errorType = p1 as ErrorType?
                errorType ?: return
                val resString: String = when (errorType.ordinal) {
                    0 -> {
                        val sName = fragment.args.showName
                        // Falls back to the numeric show id when the arguments carry no show name.
                        if (sName != null)
                            fragment.resources.getString(
                                2132018053,
                                sName
                            )
                        else
                            fragment.getString(
                                2132018052,
                                fragment.args.showId.toString()
                            )
                    }
                    1 -> {
                        // Without both a show name and an episode slug this error shows no toast
                        // at all.
                        val sName = fragment.args.showName ?: return
                        val detail = fragment.args.episodeSlug ?: return
                        fragment.getString(2132017410, detail, sName)
                    }
                    // Error types 2 and 3 share one message; later ordinals throw
                    // NoWhenBranchMatchedException.
                    2 -> {
                        fragment.getString(2132017412)
                    }
                    3 -> {
                        fragment.getString(2132017412)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Toast.makeText(fragment.requireContext(), resString, Toast.LENGTH_LONG).show()
            }
        }
    }
}
