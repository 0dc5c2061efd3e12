/*
 * Draws the search results screen in Compose from a SearchViewModel state flow. renderSearchScreen
 * collects the state, works out the selected filter tab, keeps one LazyListState per paged tab and
 * asks the view model for the next page when the visible list reaches its end. renderTabbedResults
 * then picks, from the status, an empty message, a spinner, the sectioned overview or a flat paged
 * list. Result rows of each type go through renderResultRow, which draws the image, the title and
 * a block that depends on the result type, and dividers close rows, headings and view-all lines.
 */
package app.search2

import app.artwork.resolveImageUrl
import app.cache2.ImageQuality
import app.search.ChannelResult
import app.search.SearchTab as FilterTab
import app.search.OverviewSection
import app.search.PlaylistResult
import app.search.ListItemData as SearchResultItem
import app.search.SearchOverviewSectionAdapter as SearchResults
import app.search.SearchResultList
import app.search.SearchStatus
import app.search.SearchViewModel
import app.search.ShowResult
import app.search.ShowState
import app.search.TabItem
import app.ui.image.RemoteImage
import app.ui.tabs.FilterTabRow
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

@Composable
fun renderSearchScreen(viewModel: SearchViewModel) {
    // Reading state.value here makes this composable recompose whenever the view model emits a new
    // state.
    val state = viewModel.stateFlowView.collectAsState()
    val defaultListState = rememberLazyListState()
    // Each filter tab keeps its own scroll position
    val tabs = listOf(FilterTab.CHANNELS, FilterTab.SHOWS, FilterTab.PLAYLISTS)
    // rememberLazyListState is called in the same order on every composition, so each tab gets
    // back the same state object and keeps its scroll position.
    val listStates = tabs.associateWith { rememberLazyListState() }
    val selectedTab = state.value.selectedTab()
    // ALL, or any tab outside the three, has no entry and shares defaultListState.
    val listState = listStates[selectedTab] ?: defaultListState
    // Always-false state used for tabs without an entry, so the ALL overview never triggers
    // loadNextPage.
    val endNotReached = remember { derivedStateOf { false } }
    val endReachedByTab = tabs.associateWith { tab ->
        remember {
            // True only while this tab is selected and its list cannot scroll further down.
            // derivedStateOf recomputes when either input changes but notifies readers only when
            // the boolean flips.
            derivedStateOf {
                state.value.selectedTab() == tab && !listStates.getValue(tab).canScrollForward
            }
        }
    }
    val endReached = (endReachedByTab[selectedTab] ?: endNotReached).value
    // Keyed on the boolean, the effect restarts only when it flips. Example: a first page of five
    // rows that fits on screen leaves canScrollForward false, so endReached turns true at once and
    // one page is requested. The next request comes only after new rows make the list scrollable
    // again and the user reaches the end.
    LaunchedEffect(endReached) {
        if (endReached) {
            viewModel.loadNextPage(state.value.selectedTab())
        }
    }
    // A new query starts every list from the top again
    LaunchedEffect(state.value.query) {
        // This also runs on first composition. scrollToItem suspends, so the lists reset one after
        // another inside the effect coroutine.
        listStates.values.forEach { it.scrollToItem(0) }
        defaultListState.scrollToItem(0)
    }
    // The same selectTab callback serves both the tab row and the overview's view-all lines.
    renderTabbedResults(state.value, listState, viewModel::navigateToResult, viewModel::selectTab)
}

@Composable
fun renderResultList(
    resultItems: List<SearchResultItem>,
    lazyListState: LazyListState,
    isLoadingMore: Boolean,
    onResultClick: (SearchResultItem) -> Unit
) {
    // Lays out the loaded items plus an optional trailing spinner row. When the list is scrolled
    // to that last row, canScrollForward becomes false, which drives the paging effect above.
    LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState) {
        items(resultItems) { item ->
            renderResultRow(item) { onResultClick(item) }
        }
        if (isLoadingMore) {
            item {
                Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * This is not composable itself. It adds lazy items to the enclosing LazyColumn in this order:
 * heading, results, an optional view-all line and a 16 dp gap. contentType lets Compose reuse item
 * layouts only between items of the same kind.
 */
fun LazyListScope.renderResultSection(
    resultSet: OverviewSection,
    headingRes: Int,
    viewAllRes: Int,
    onResultClick: (SearchResultItem) -> Unit,
    onViewAllClick: () -> Unit
) {
    item(contentType = SearchListItemType.HEADING) {
        renderErrorState(headingRes)
    }
    // The content type is the runtime class, so channel, show and playlist rows are reused
    // separately.
    items(resultSet.items, contentType = { it::class }) { result ->
        renderResultRow(result) { onResultClick(result) }
    }
    // Only offer "view all" when the overview shows fewer results than exist
    if (resultSet.total > resultSet.items.size) {
        item(contentType = SearchListItemType.VIEW_ALL) {
            renderMessageWithAction(viewAllRes, resultSet.total.toLong(), onViewAllClick)
        }
    }
    item(contentType = SearchListItemType.SPACER) {
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun renderArtworkItem(item: ChannelResult) {
    // Shows the channel description below the title, cut off at two lines.
    Spacer(modifier = Modifier.height(6.dp))
    Text(
        text = item.description,
        color = colorResource(2131101340),
        maxLines = 2,
        style = SearchTextStyles.channelDescription
    )
}

@Composable
fun renderDetailItem(item: ShowResult) {
    Spacer(modifier = Modifier.height(2.dp))
    Text(
        text = item.channelName.orEmpty(),
        color = colorResource(2131101346),
        maxLines = 1,
        style = SearchTextStyles.showInfo
    )
    Spacer(modifier = Modifier.height(8.dp))
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(2131231413),
            contentDescription = stringResource(2132018000),
            modifier = Modifier.padding(bottom = 5.dp)
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The schedule is shown when present, otherwise the tagLine. alignByBaseline positions
        // this text by its first baseline within the Row.
        Text(
            text = item.schedule ?: item.tagLine,
            modifier = Modifier.alignByBaseline(),
            color = colorResource(2131101346),
            style = SearchTextStyles.showInfo
        )
    }
}

@Composable
fun renderSubtitleItem(item: PlaylistResult) {
    Spacer(modifier = Modifier.height(2.dp))
    val subtitle = item.subtitle
    val detail = item.detail
    Text(
        text = subtitle,
        color = colorResource(2131101349),
        style = SearchTextStyles.playlistSubtitle
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = buildAnnotatedString {
            val creator = item.creator
            // There are three cases. With a creator, the first format gets the creator and the
            // detail, or an empty string when detail is null. Without a creator, a detail-only
            // format is used. With neither, a fixed string is shown.
            val details = creator?.let { stringResource(2132018001, it, detail ?: "") }
                ?: detail?.let { stringResource(2132018003, it) }
                ?: stringResource(2132018002)
            append(details)
            // Highlight the detail inside the formatted line
            if (detail != null) {
                // indexOf finds the first occurrence of detail in the formatted line, and that
                // range gets the highlight color. Example: if the line were "by A, 12 items" and
                // detail were "12 items", start is 6 and the span covers 6 to 14.
                val start = details.indexOf(detail)
                addStyle(SpanStyle(color = colorResource(2131101348)), start, start + detail.length)
            }
        },
        color = colorResource(2131101349),
        style = SearchTextStyles.playlistDetails
    )
}

@Composable
fun renderImageOrIcon(
    imageUrl: String?,
    contentDescription: String,
    modifier: Modifier
) {
    // A null URL falls back to a bundled drawable with the same description and modifier.
    if (imageUrl != null) {
        RemoteImage(imageUrl, contentDescription, modifier)
    } else {
        Image(
            painter = painterResource(2131231600),
            contentDescription = contentDescription,
            modifier = modifier
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderResultRow(item: SearchResultItem, onClick: () -> Unit) {
    // One dimension sets the on-screen image size. Converted to whole pixels for the current
    // density, the same value is passed to resolveImageUrl.
    val imageSize = dimensionResource(2131166636)
    val imageSizePx = with(LocalDensity.current) { imageSize.roundToPx() }
    // The height is fixed at 80 dp, and the row content plus its trailing divider must fit inside
    // it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .clickable(onClick = onClick)
            .padding(start = 15.dp, end = 16.dp)
    ) {
        // IntrinsicSize.Min makes the Row as tall as its content needs, so fillMaxHeight on the
        // trailing image matches the text column rather than the 80 dp parent.
        Row(modifier = Modifier.padding(top = 10.dp, bottom = 1.dp).height(IntrinsicSize.Min)) {
            val context = LocalContext.current
            renderImageOrIcon(
                imageUrl = resolveImageUrl(context, item, imageSizePx, ImageQuality.DEFAULT),
                contentDescription = stringResource(2132017997, item.title),
                modifier = Modifier.size(imageSize)
            )
            Spacer(modifier = Modifier.width(17.dp))
            Column(modifier = Modifier.weight(1f)) {
                Spacer(modifier = Modifier.height(2.dp))
                // The title is a single line, and basicMarquee scrolls titles that are too long
                // for the width.
                Text(
                    text = item.title,
                    modifier = Modifier.basicMarquee(),
                    color = colorResource(2131101347),
                    maxLines = 1,
                    style = SearchTextStyles.resultTitle
                )
                // Types other than these three render only the title.
                when (item) {
                    is ChannelResult -> renderArtworkItem(item)
                    is ShowResult -> renderDetailItem(item)
                    is PlaylistResult -> renderSubtitleItem(item)
                }
            }
            // Trailing image with an empty content description.
            Image(
                painter = painterResource(2131231386),
                contentDescription = "",
                modifier = Modifier.padding(start = 16.dp).fillMaxHeight()
            )
        }
        // Divider along the bottom edge of the row.
        renderLoadingIndicator()
    }
}

fun ShowState.selectedTab(): FilterTab {
    // Null tabItems and having no selected item both fall back to ALL.
    return tabItems?.firstOrNull { it.selected }?.tabType ?: FilterTab.ALL
}

@Composable
fun renderTabs(tabs: List<TabItem>, onTabSelected: (FilterTab) -> Unit) {
    // indexOfFirst gives -1 when no tab is selected, and that value goes to FilterTabRow
    // unchanged.
    val selectedIndex = tabs.indexOfFirst { it.selected }
    // Tabs with a null tabType ignore clicks and get an empty label. Otherwise the label is the
    // enum constant's name.
    FilterTabRow(
        tabs,
        selectedIndex,
        { tab: TabItem -> tab.tabType?.let(onTabSelected) },
        { tab: TabItem -> tab.tabType?.name.orEmpty() }
    )
}

@Composable
fun renderMessageWithAction(
    textRes: Int,
    count: Long,
    onClick: () -> Unit
) {
    // The outer height of 49 dp leaves 1 dp below the 48 dp text area for the divider. The whole
    // block is clickable.
    Column(modifier = Modifier.fillMaxWidth().size(49.dp).clickable(onClick = onClick)) {
        Column(
            modifier = Modifier.fillMaxWidth().size(48.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(textRes, count.toString()),
                modifier = Modifier.padding(horizontal = 15.dp),
                color = colorResource(2131101345),
                style = SearchTextStyles.viewAll
            )
        }
        renderLoadingIndicator()
    }
}

@Composable
fun renderErrorState(
    textRes: Int
) {
    // Draws heading text from the given resource, then a divider. The block is 33 dp tall, with 32
    // dp for the text.
    Column(
        modifier = Modifier.fillMaxWidth().size(33.dp).padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Column(
            modifier = Modifier.height(32.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(textRes),
                color = colorResource(2131101344),
                style = SearchTextStyles.sectionHeading
            )
        }
        renderLoadingIndicator()
    }
}

@Composable
fun renderLoadingIndicator() {
    // Draws only a horizontal divider in a fixed color. Callers place it last so it sits at their
    // bottom edge.
    HorizontalDivider(color = colorResource(2131101338))
}

@Composable
fun renderContent(
    content: SearchResults,
    onResultClick: (SearchResultItem) -> Unit,
    onViewAllClick: (FilterTab) -> Unit
) {
    // No state argument is given, so this list keeps its own scroll position apart from the
    // per-tab states, and the query reset in renderSearchScreen does not reach it.
    LazyColumn {
        content.sections.forEach { section ->
            renderResultSection(
                resultSet = section.resultSet,
                headingRes = section.headingRes,
                viewAllRes = section.viewAllRes,
                onResultClick = onResultClick,
                onViewAllClick = { onViewAllClick(section.tab) }
            )
        }
    }
}

@Composable
fun renderEmptyMessage() {
    // Takes half the available height and centers the icon and message within it.
    Column(
        modifier = Modifier.fillMaxHeight(0.5f).fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(2131231417),
            contentDescription = stringResource(2132017995)
        )
        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(2132017996),
            color = colorResource(2131101341),
            textAlign = TextAlign.Center,
            style = SearchTextStyles.emptyMessage
        )
    }
}

@Composable
fun renderTabbedResults(
    state: ShowState,
    lazyListState: LazyListState,
    onResultClick: (SearchResultItem) -> Unit,
    onTabSelected: (FilterTab) -> Unit
) {
    // The tab row appears only when tabItems is non-null. The content Box applies the scaffold's
    // inner padding so results start below the tab row.
    Scaffold(
        topBar = {
            state.tabItems?.let { renderTabs(it, onTabSelected) }
        },
        containerColor = colorResource(2131101337),
        content = { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                val status = state.status
                // A status that matches none of these branches leaves the content area empty.
                when {
                    // No results show the empty message, a search in flight its progress. ALL
                    // shows the overview sections, and other tabs show a flat list.
                    status == SearchStatus.EmptyResults -> renderEmptyMessage()
                    status == SearchStatus.Progress -> Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    status is SearchResults -> renderContent(status, onResultClick, onTabSelected)
                    // The flat list gets the selected tab's list state and shows a spinner row
                    // while canLoadMore is true.
                    status is SearchResultList -> renderResultList(status.items, lazyListState, status.canLoadMore, onResultClick)
                }
            }
        }
    )
}

@Composable
fun renderQueryHeader(query: String) {
    Column(
        modifier = Modifier.fillMaxHeight(0.5f).fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Builds two lines: a fixed prompt, then the query in its own color at the font size of
        // the query style. The rest of the text uses the header style.
        val text = buildAnnotatedString {
            append(stringResource(2132017999))
            append("\n")
            withStyle(
                SpanStyle(
                    color = colorResource(2131101343),
                    fontSize = SearchTextStyles.query.fontSize
                )
            ) {
                append(query)
            }
        }
        Text(
            text = text,
            color = colorResource(2131101342),
            textAlign = TextAlign.Center,
            style = SearchTextStyles.queryHeader
        )
    }
}
