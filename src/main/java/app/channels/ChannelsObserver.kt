/*
 * Turns a ChannelsViewModel into a plain observer. Index 0 reads each value as a
 * channels-to-tracks map for ChannelsToTracksJob, and any other index reads it as a follow flag
 * for FollowStateJob. Each job is launched in the view model's scope.
 */
package app.channels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ChannelsObserver(
    private val viewModel:ChannelsViewModel,
    private val index:Int
) : (Any) -> Unit {

    override fun invoke(value: Any)  {
        when(index) {
            0->{
                val channelsToTracks = value as Map<*, *>
                viewModel.viewModelScope.launch{
                    ChannelsToTracksJob(viewModel, channelsToTracks)()
                }
            }
            else-> {
                val follow = value as Boolean
                viewModel.viewModelScope.launch {
                    FollowStateJob(viewModel, follow)()
                }
            }
        }
    }

}
