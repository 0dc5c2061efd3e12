/*
 * Renders the shows screen and the followed-shows list from view-model LiveData turned into
 * Compose state. ShowsTabScreen picks the tab from the user's choice or the view model's opening
 * event. It draws a tab row whose last two tabs only call into the view model. Below the row it
 * shows either the paged all-shows list or FollowedShowsList. FollowedShowsList maps the followed
 * view model's list state to rows, an empty message or a spinner, and hands row taps back to its
 * caller.
 */
package com.obrezo.app.ui.showBrowsing.mix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import app.shows.AllShowsViewModel
import app.shows.FollowedShowsViewModel
import app.shows.ShowItem
import app.shows.ShowsListEmpty
import app.shows.ShowsListLoading
import app.shows.ShowsListState
import app.data.schedule.Show
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import app.shows.ShowTab
import app.shows.ShowsTabViewModel
import app.shows.TabSelected
import app.shows.TabState
import com.obrezo.app.R

/** The shows screen: the Followed and All tabs, opened on the tab the view model picks. */
@Composable
fun ShowsTabScreen(viewModel: ShowsTabViewModel, allShowsViewModel: AllShowsViewModel, followedViewModel: FollowedShowsViewModel) {
    // Null until the view model emits; only a TabSelected event yields a tab, and any other
    // TabState leaves this null.
    val opened by viewModel.tabEvents.asFlow().collectAsState(null as TabState?)
    val chosen by viewModel.selectedTab.asFlow().collectAsState(null)
    // A tab the user picked wins over the opening event; with neither, the spinner below stands in
    // for the whole screen.
    val tab = chosen ?: (opened as? TabSelected)?.tab
    if (tab == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    Column(Modifier.fillMaxSize()) {
        // The index is the enum ordinal, which lines up because the ShowTab entries are emitted
        // first and in declaration order; the two trailing tabs are never marked selected.
        TabRow(selectedTabIndex = tab.ordinal) {
            ShowTab.entries.forEach {
                // Writing the choice back into selectedTab is what recomposes this screen onto the
                // new tab.
                Tab(selected = it == tab, onClick = { viewModel.selectedTab.value = it }) {
                    // FOLLOWED gets the followed label and every other entry gets the all label.
                    Text(stringResource(if (it == ShowTab.FOLLOWED) R.string.shows_tab_followed else R.string.shows_tab_all), Modifier.padding(12.dp))
                }
            }
            Tab(selected = false, onClick = { viewModel.openStyles() }) { Text(stringResource(R.string.shows_tab_styles), Modifier.padding(12.dp)) }
            Tab(selected = false, onClick = { viewModel.openScheduled() }) { Text(stringResource(R.string.scheduled_shows), Modifier.padding(12.dp)) }
        }
        // Every tab other than ALL shows the followed list.
        if (tab == ShowTab.ALL) {
            ShowGridList(allShowsViewModel)
        } else {
            // Opening a followed show goes through the all-shows view model's details navigation.
            FollowedShowsList(followedViewModel) { allShowsViewModel.toShowDetails(it) }
        }
    }
}

/** The member's followed shows: the upsell banner, then a row per show with its unfollow button. */
@Composable
fun FollowedShowsList(viewModel: FollowedShowsViewModel, open: (Show) -> Unit) {
    // Starts as loading until the first emission arrives.
    val state by viewModel.loadingStateLive.asFlow().collectAsState(ShowsListLoading)
    when (val list = state) {
        is ShowsListState -> LazyColumn(Modifier.fillMaxSize()) {
            // Only ShowItem entries become show rows; any other item is drawn as the tappable
            // upsell banner.
            items(list.items) { item ->
                if (item is ShowItem) Row(Modifier.fillMaxWidth().clickable { open(item.show) }.padding(16.dp, 8.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text(item.show.name.orEmpty(), fontWeight = FontWeight.Bold, maxLines = 1)
                        Text(item.show.artistsTagline.orEmpty(), maxLines = 1)
                    }
                    // Tapping calls unfollow for this row's show; the button's label is the
                    // following text.
                    TextButton({ viewModel.unfollow(item.show) }) { Text(stringResource(R.string.small_follow_following_text)) }
                } else Text(stringResource(R.string.shows_upsell_banner), Modifier.fillMaxWidth().clickable { viewModel.onUpsellTapped() }.padding(16.dp))
            }
        }
        // Any state other than a list or the empty marker, including loading, falls through to the
        // spinner.
        ShowsListEmpty -> Text(stringResource(R.string.shows_followed_empty), Modifier.padding(16.dp))
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
