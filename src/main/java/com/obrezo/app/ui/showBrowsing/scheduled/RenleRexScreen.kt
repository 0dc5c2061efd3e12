/*
 * Shows a schedule as a row of dates above the selected date's events, fed by three view-model
 * LiveData streams turned into Compose state. Tapping a date calls selectDate. ScheduleEvents
 * draws one row per event, with play and follow buttons that call back into the same view model.
 * When openFilter is given, an extra button above the dates opens the followed-shows filter.
 */
package com.obrezo.app.ui.showBrowsing.scheduled

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import app.radio.RadioShowEventState
import com.obrezo.app.R
import loading.LoadState
import renlerex.EmptyEvents
import renlerex.EventsAvailable
import renlerex.EventsUpdated
import renlerex.FollowedShows
import renlerex.RenleRexFilterSource
import renlerex.RenleRexViewModel
import renlerex.ScheduleItems

/** The scheduled shows: the days with events, the chosen day's events; [openFilter] opens the followed shows' schedule. */
@Composable
fun RenleRexScreen(viewModel: RenleRexViewModel, openFilter: ((RenleRexFilterSource, String) -> Unit)? = null) {
    // The date row starts empty, and null schedule items mean the schedule is still loading.
    val dates by viewModel.shows.asFlow().collectAsState(emptyList())
    val items by viewModel.scheduleItemsLive.asFlow().collectAsState(null as ScheduleItems?)
    val error by viewModel.loadErrorLive.asFlow().collectAsState(null as LoadState?)
    Column(Modifier.fillMaxSize()) {
        if (openFilter != null) {
            val followed = stringResource(R.string.shows_tab_followed)
            // The localized label is passed along with the filter source.
            TextButton({ openFilter(FollowedShows, followed) }) { Text(followed) }
        }
        LazyRow {
            items(dates) { date ->
                TextButton({ viewModel.selectDate(date) }) {
                    // The selected date is drawn bold, matched by equality.
                    Text(date.toString("EEE d MMM"), fontWeight = if (date == viewModel.selectedDate) FontWeight.Bold else null)
                }
            }
        }
        when (val state = items) {
            is EmptyEvents -> Text(stringResource(R.string.scheduled_shows_empty), Modifier.padding(16.dp))
            is EventsAvailable -> ScheduleEvents(viewModel, state.items)
            is EventsUpdated -> ScheduleEvents(viewModel, state.items)
            // Before any schedule arrives, an error shows the failure text and otherwise a
            // spinner; once items exist, the error is not consulted.
            null -> if (error != null) Text(stringResource(R.string.load_failed), Modifier.padding(16.dp))
            else Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}

/**
 * Takes an untyped list and keeps only the RadioShowEventState entries, dropping anything else the
 * schedule items hold.
 */
@Composable
private fun ScheduleEvents(viewModel: RenleRexViewModel, items: List<*>) = LazyColumn(Modifier.fillMaxSize()) {
    items(items.filterIsInstance<RadioShowEventState>()) { item ->
        val event = item.upcomingEvent
        Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Start and end as HH:mm joined by a dash; a missing end leaves that side blank,
                // so a 21:00 start with no end gives "21:00–".
                Text("${event.startAt?.toString("HH:mm").orEmpty()}–${event.endAt?.toString("HH:mm").orEmpty()}", maxLines = 1)
                Text(event.displayTitle, fontWeight = FontWeight.Bold, maxLines = 1)
            }
            // Play appears only for a live event not known to be playing, so a null isPlaying
            // counts as not playing.
            if (item.isLive && item.isPlaying != true) TextButton({ viewModel.play(event.show) }) { Text(stringResource(R.string.scheduled_shows_play)) }
            TextButton({ viewModel.toggleFollow(event.show) }) {
                // The label reflects the current follow state, and the tap toggles it.
                Text(stringResource(if (item.isFollowing) R.string.small_follow_following_text else R.string.small_follow_follow_text))
            }
        }
    }
}
