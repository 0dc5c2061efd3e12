/*
 * Draws a paged list of shows from a ShowGridViewModel's state and asks for the next page when the
 * trailing loading item is composed. StyleShowsScreen renders through ShowGridList with its shows
 * view model. Banner taps and row taps go back to that same view model.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.asFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.shows.ShowItem
import app.shows.ShowsHeaderItem
import app.shows.ShowsLoadingItem
import app.shows.ShowsPage
import app.shows.ShowsPageLoading
import app.shows.ShowGridViewModel
import app.shows.StyleShowsViewModel
import com.obrezo.app.R
import shows.FilteredShowsViewModel

/** The shows of one style. */
@Composable
fun StyleShowsScreen(filterViewModel: FilteredShowsViewModel, showsViewModel: StyleShowsViewModel) = ShowGridList(showsViewModel)

/** A paged shows list: the upsell banner, a row per show, and the next page when the end shows. */
@Composable
fun ShowGridList(showsViewModel: ShowGridViewModel) {
    // Any state that is not a ShowsPage, including the initial loading value, shows a full-screen
    // spinner instead of the list.
    val state by showsViewModel.stateLive.asFlow().collectAsState(ShowsPageLoading)
    val page = state as? ShowsPage
    if (page == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        items(page.items) { item ->
            when (item) {
                // The header item becomes the upsell banner, and tapping it reports to the view
                // model.
                ShowsHeaderItem -> Text(
                    stringResource(R.string.shows_upsell_banner),
                    Modifier.fillMaxWidth().clickable { showsViewModel.onUpsellTapped() }.padding(16.dp),
                )
                is ShowItem -> Column(Modifier.fillMaxWidth().clickable { showsViewModel.toShowDetails(item.show) }.padding(16.dp, 8.dp)) {
                    Text(item.show.name.orEmpty(), fontWeight = FontWeight.Bold, maxLines = 1)
                    Text(item.show.artistsTagline.orEmpty(), maxLines = 1)
                }
                ShowsLoadingItem -> {
                    // The LazyColumn composes this item only once it scrolls into view, so
                    // loadMore runs when the end is reached. Keying on the item count runs it once
                    // per list size: with 21 items it runs once, and again only after a new page
                    // grows the list, not on every recomposition.
                    LaunchedEffect(page.items.size) { showsViewModel.loadMore() }
                    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
            }
        }
    }
}
