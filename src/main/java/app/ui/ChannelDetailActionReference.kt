/*
 * Callable function reference that binds one view model method, picked by kind, to a one-argument
 * lambda. The constructor passes arity, flags, owner class, receiver, name and signature on to a_2
 * in that order. invoke casts this.a to the view model type for the kind, casts p0 to that
 * action's argument, and returns Unit.
 */
package app.ui

import Vf.G_2
import androidx.lifecycle.viewModelScope
import app.channel.ChannelDetailViewModel
import channeldetail.ToggleFollowShowTask
import channeldetail.TrackVoteUpdateTask
import items.ItemListViewModel
import items.ItemPagerViewModel
import items.ItemSelectTask
import mode.DisplayMode
import modes.ModeViewModel
import modes.SetModeTask
import app.data.schedule.Show
import showepisode.ShowEpisodeViewModel
import showepisode.ShowEpisodeVoteTask
import shows.ShowListViewModel
import shows.ShowSelectedTask
import tabs.SelectTabTask
import tabs.Tab
import tabs.TabbedViewModel
import vote.VoteUpdate
import voting.ShowEpisodeTrackVote
import kotlin.jvm.internal.a_2

// Function reference to a view model action; kind selects the action.
class ChannelDetailActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : a_2(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // Kinds 0 to 6, and every kind above 7, build a task object from the view model and the
        // argument and pass it with viewModelScope to G_2.w. A p0 whose type does not match the
        // kind, null included, makes the cast throw.
        when (kind) {
            // Kind 0 matches the toggleFollowShowFor reference built in ChannelDetailSampleData,
            // and kind 1 matches the nowPlayingTrackVoteUpdated reference.
            0 -> {
                val state = p0 as ChannelDetailViewModel.UpcomingEventState
                val viewModel = this.a as ChannelDetailViewModel
                G_2.w(viewModel.viewModelScope, null, null, ToggleFollowShowTask(state, viewModel, null), 3)
            }
            1 -> {
                val voteUpdate = p0 as VoteUpdate
                val viewModel = this.a as ChannelDetailViewModel
                G_2.w(viewModel.viewModelScope, null, null, TrackVoteUpdateTask(viewModel, voteUpdate, null), 3)
            }
            2 -> {
                val trackVote = p0 as ShowEpisodeTrackVote
                val viewModel = this.a as ShowEpisodeViewModel
                G_2.w(viewModel.viewModelScope, null, null, ShowEpisodeVoteTask(viewModel, trackVote, null), 3)
            }
            3 -> {
                // Casting through Number accepts either an Int or a Long id.
                val id = (p0 as Number).toLong()
                val viewModel = this.a as ItemListViewModel
                G_2.w(viewModel.viewModelScope, null, null, ItemSelectTask(viewModel, id, null), 3)
            }
            // Uses the same task type as kind 3, but built with an ItemPagerViewModel.
            4 -> {
                val id = (p0 as Number).toLong()
                val viewModel = this.a as ItemPagerViewModel
                G_2.w(viewModel.viewModelScope, null, null, ItemSelectTask(viewModel, id, null), 3)
            }
            5 -> {
                val tab = p0 as Tab
                val viewModel = this.a as TabbedViewModel
                G_2.w(viewModel.viewModelScope, null, null, SelectTabTask(viewModel, tab, null), 3)
            }
            6 -> {
                val mode = p0 as DisplayMode
                val viewModel = this.a as ModeViewModel
                G_2.w(viewModel.viewModelScope, null, null, SetModeTask(viewModel, mode, null), 3)
            }
            // Kind 7 builds no task and passes the value straight to b on this.a.
            7 -> {
                val value = p0 as b1.l_2
                (this.a as k0.e_2).b(value)
            }
            else -> {
                val show = p0 as Show
                val viewModel = this.a as ShowListViewModel
                G_2.w(viewModel.viewModelScope, null, null, ShowSelectedTask(viewModel, show, null), 3)
            }
        }
        return Unit
    }
}
