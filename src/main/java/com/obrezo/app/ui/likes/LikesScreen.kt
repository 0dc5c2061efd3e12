/*
 * Compose list for the Likes tab, driven by a StateFlow of LikesState. Loading shows a centred
 * spinner, Empty shows a centred title and body, and PlaylistAllaLinState shows a lazy list. That
 * list has an optional header for the favourites playlist and one row per vote, whose options
 * button passes the vote to onTrackMenuClick. When canPaginate is true, a footer spinner is added
 * whose LaunchedEffect calls onLoadMore.
 */
package com.obrezo.app.ui.likes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.likes.LikesState
import app.likes.PlayableTrackVote
import app.likes.PlaylistAllaLinState
import com.obrezo.app.R
import kotlinx.coroutines.flow.StateFlow

/**
 * The Likes screen: the favourites playlist on top, then the tracks the member voted up, each with
 * a button opening its context sheet. Reaching the end of the list asks for the next page.
 */
@Composable
fun LikesScreen(
    uiState: StateFlow<LikesState>,
    onTrackMenuClick: (PlayableTrackVote) -> Unit,
    onDismissTrackMenu: () -> Unit,
    onLoadMore: () -> Unit,
) {
    val state by uiState.collectAsState()
    Box(Modifier.fillMaxSize()) {
        // Binding likes lets the PlaylistAllaLinState branch read favPlaylist, playableAllaLin and
        // canPaginate after a smart cast.
        when (val likes = state) {
            LikesState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            LikesState.Empty -> Column(Modifier.align(Alignment.Center).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.likes_empty_title), fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.likes_empty_body))
            }
            is PlaylistAllaLinState -> LazyColumn(Modifier.fillMaxSize()) {
                // A null favPlaylist adds no header item, and a null playlist name falls back to
                // the Likes title.
                likes.favPlaylist?.let { playlist ->
                    item {
                        Column(Modifier.fillMaxWidth().padding(16.dp)) {
                            Text(playlist.name ?: stringResource(R.string.likes_title), fontWeight = FontWeight.Bold)
                            playlist.description?.let { Text(it) }
                        }
                    }
                }
                items(likes.playableAllaLin) { vote ->
                    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the text column the row's spare width, which keeps the
                        // options button at the right edge.
                        Column(Modifier.weight(1f)) {
                            Text(vote.trackVote.track.displayTitle.orEmpty(), fontWeight = FontWeight.Bold)
                            Text(vote.trackVote.track.displayArtist.orEmpty())
                        }
                        TextButton(onClick = { onTrackMenuClick(vote) }) { Text(stringResource(R.string.likes_track_options)) }
                    }
                }
                // The footer is an ordinary lazy item, so it is composed only when the list
                // scrolls it into view. This is what makes reaching the end trigger the next page.
                if (likes.canPaginate) {
                    item {
                        // Keying on the list size makes the call run again after each page grows
                        // the list (for example, 20 to 40 items), but not on recomposition at the
                        // same size. If a load adds nothing while canPaginate stays true, no
                        // further call is made until the footer leaves and re-enters composition.
                        LaunchedEffect(likes.playableAllaLin.size) { onLoadMore() }
                        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    }
                }
            }
        }
    }
}
