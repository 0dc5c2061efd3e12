/*
 * Compose screen for a channel that reads four LiveData streams of ChannelDetailViewModel through
 * the observed helper below. The helper turns each stream into a Flow collected as state, which is
 * null before the first value. The main state must be a ChannelDetailState, or the placeholder is
 * returned instead. The now-playing track, history and similar channels are optional and are left
 * out when null or empty. The buttons call toggleFollow, play and share on the view model
 * directly.
 */
package com.obrezo.app.ui.channelDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.channel.ChannelDetailState
import app.channel.ChannelDetailViewModel
import app.ui.common.PlaceholderIcon
import com.obrezo.app.R

/**
 * The channel detail: the channel with its follow, play and share actions, what plays now, the
 * recently played tracks and the similar channels. Until the channel is loaded only the
 * placeholder shows.
 */
@Composable
fun ChannelDetailScreen(vm: ChannelDetailViewModel) {
    // Both cases end in the placeholder through this early return: a null before the first
    // emission, and a state of any other type.
    val state = vm.state.observed() as? ChannelDetailState ?: return PlaceholderIcon()
    val nowPlaying = vm.channelTrack.observed()?.track
    // orEmpty turns a list that has not arrived yet into no rows, which also hides the section
    // heading below.
    val history = vm.channelHistory.observed().orEmpty()
    val similar = vm.channelList.observed().orEmpty()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(15.dp)) {
        Text(state.channel.name ?: "")
        state.channel.channelDirector?.takeIf { it.isNotBlank() }?.let { Text(it) }
        Row {
            // Follow, play, share: the follow and play actions switch their label with their flag.
            TextButton(vm::toggleFollow) { Text(stringResource(if (state.isFollowed) R.string.label_unfollow else R.string.label_follow)) }
            TextButton(vm::play) { Text(stringResource(if (state.isPlaying) R.string.label_pause else R.string.label_play)) }
            TextButton(vm::share) { Text(stringResource(R.string.channel_detail_share)) }
        }
        Text(state.channel.description ?: "")
        nowPlaying?.let {
            Text(stringResource(R.string.channel_detail_now_playing))
            // A missing artist or title renders as empty. For example, a track with no artist
            // shows " - Title".
            Text("${it.displayArtist ?: ""} - ${it.displayTitle ?: ""}")
        }
        if (history.isNotEmpty()) Text(stringResource(R.string.playlist_detail_recently_played))
        history.forEach { Text("${it.displayArtist ?: ""} - ${it.displayTitle ?: ""}") }
        if (similar.isNotEmpty()) Text(stringResource(R.string.channel_detail_similar))
        similar.forEach { Text(it.channel.name ?: "") }
    }
}

/**
 * remember keyed on the LiveData keeps one asFlow per source across recompositions, instead of
 * building and recollecting a new Flow each time. The initial null means callers see null until
 * the LiveData emits.
 */
@Composable
private fun <T> LiveData<T>.observed(): T? = remember(this) { asFlow() }.collectAsState(null).value
