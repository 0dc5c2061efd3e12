/*
 * Renders two show screens from view-model LiveData: a followed-shows screen and a paged shows
 * grid. Each screen reads its show state and premium upsell state, shows a loading indicator until
 * both are ready, then passes the loaded items to one of two layouts. One layout is a
 * single-column list with unfollow buttons, the other an adaptive grid, and both start with a
 * premium upsell banner. List rows and grid cells share the same square artwork composable, and
 * every tap goes back out as a view-model method reference.
 */
package app.ui4

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import components.dimen
import components.imageBox
import components.loadingIndicator
import app.data.schedule.Show
import navigation.NavigationViewModel
import placeholders.Empty
import premium.PremiumUpsellBanner
import premium.PremiumUpsellState
import settings.ToggleState
import theme.appFontFamilies
import viewmodels.FollowedShowsEmpty
import viewmodels.FollowedShowsLoaded
import viewmodels.FollowedShowsLoading
import app.shows.FollowedShowsViewModel
import app.shows.ShowGridViewModel
import app.shows.ShowsPage
import viewmodels.ShowsPageLoading

@Composable
fun showFollowingRow(
    modifier: Modifier,
    show: Show,
    onShowClick: () -> Unit,
    onUnfollowClick: () -> Unit,
) {
    Column(modifier = modifier) {
        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height. clickable
        // comes before padding, so the padded area also reacts to taps.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .clickable { onShowClick() }
                .padding(start = 16.dp, top = 10.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No onClick is passed here, so a tap on the artwork goes to the row's own clickable.
            showClickableItem(Modifier.size(60.dp), show)

            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) gives the text all leftover width, which keeps the unfollow icon at the
            // end of the row.
            showTitleAndDescription(Modifier.weight(1f), show)

            // clickable is applied before size and padding, so the whole 52dp square is tappable
            // while the drawn image gets 52 - 2*16 = 20dp.
            Image(
                painter = painterResource(id = 2131231389),
                contentDescription = stringResource(2132018126),
                modifier = Modifier
                    .clickable { onUnfollowClick() }
                    .size(52.dp)
                    .padding(16.dp),
            )
        }
        // The divider is inset 16dp on both sides and sits below the row, outside its clickable
        // area.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(id = 2131099803),
        )
    }
}

@Composable
fun findShowsToFollowPrompt(onFindShowsToFollowClick: () -> Unit) {
    Empty(
        { onFindShowsToFollowClick() },
        null,
        null,
    )
}

@Composable
fun followingShowsScreen(
    viewModel: FollowedShowsViewModel,
    navigatorViewModel: NavigationViewModel,
    viewPadding: Float,
) {
    // The initial FollowedShowsLoading value makes the first composition show the loader before
    // the LiveData emits.
    val showsState = viewModel.showsStateLive.observeAsState(FollowedShowsLoading)
    // This has no initial value, so it stays null until the view model emits, and the screen keeps
    // showing the loader until then.
    val premiumUpsellStateLd = viewModel.premiumUpsellStateLd.observeAsState()
    val updatingState = viewModel.refreshStateLive.observeAsState()
    val state = showsState.value
    val premiumUpsellState = premiumUpsellStateLd.value
    // An empty state shows the prompt even while the upsell state is still null. Its action
    // navigates back.
    if (state == FollowedShowsEmpty) {
        findShowsToFollowPrompt(onFindShowsToFollowClick = { navigatorViewModel.back() })
    } else if (state != FollowedShowsLoading && premiumUpsellState != null) {
        // Only FollowedShowsLoaded draws content. Any other non-loading, non-empty state draws
        // nothing in this branch.
        if (state is FollowedShowsLoaded) {
            // When refreshStateLive holds ToggleState.ON, the list with unfollow buttons is used.
            // Otherwise the grid is used, which has no unfollow action and its own default grid
            // state.
            if (updatingState.value == ToggleState.ON) {
                premiumUpsellList(
                    premiumUpsellState = premiumUpsellState,
                    showItems = state.items,
                    viewPadding = viewPadding,
                    onShowClick = viewModel::toShowDetails,
                    onUnfollowClick = viewModel::unfollow,
                    onBannerClick = viewModel::premiumBannerTapped,
                    onBannerCloseClick = viewModel::closeBanner,
                    onDrariViaInfoClick = viewModel::toPremiumOnlyInfoDialog,
                )
            } else {
                premiumAwareShowList(
                    premiumUpsellState = premiumUpsellState,
                    showItems = state.items,
                    viewPadding = viewPadding,
                    onShowClick = viewModel::toShowDetails,
                    onBannerClick = viewModel::premiumBannerTapped,
                    onBannerCloseClick = viewModel::closeBanner,
                    onDrariViaInfoClick = viewModel::toPremiumOnlyInfoDialog,
                )
            }
        }
    } else {
        loadingIndicator()
    }
}

@Composable
fun showsListScreen(
    viewModel: ShowGridViewModel,
    viewPadding: Float = 0f,
) {
    val pageState = viewModel.stateLive.observeAsState(ShowsPageLoading)
    val premiumUpsellStateLd = viewModel.premiumUpsellStateLd.observeAsState()
    val gridState = rememberLazyGridState()
    // True once the last loaded show is visible in the grid
    val reachedEnd = remember {
        derivedStateOf {
            // With no visible items the index falls back to 0. totalItemsCount includes the
            // banner, so a banner plus 10 shows gives 11 items and the end is reached once index
            // 10 is visible.
            val lastVisibleIndex = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Requiring a ShowsPage keeps loadMore from firing while the first page is still
            // loading.
            pageState.value is ShowsPage && lastVisibleIndex >= gridState.layoutInfo.totalItemsCount - 1
        }
    }
    // The effect is keyed on the boolean, so loadMore runs when the value changes to true and does
    // not run again until the value has gone false and back to true.
    LaunchedEffect(reachedEnd.value) {
        if (reachedEnd.value) {
            viewModel.loadMore()
        }
    }
    val state = pageState.value
    val premiumUpsellState = premiumUpsellStateLd.value
    if (state != ShowsPageLoading && premiumUpsellState != null) {
        if (state is ShowsPage) {
            // The same gridState is passed in, so the scroll position tracked by reachedEnd
            // belongs to the grid actually on screen.
            premiumAwareShowList(
                gridState,
                premiumUpsellState,
                state.items,
                viewPadding,
                viewModel::toShowDetails,
                viewModel::premiumBannerTapped,
                viewModel::closeBanner,
                viewModel::toPremiumOnlyInfoDialog,
            )
        }
    } else {
        loadingIndicator()
    }
}

@Composable
fun showClickableItem(modifier: Modifier = Modifier, show: Show, onClick: (() -> Unit)? = null) {
    // aspectRatio(1f) makes the item square, with its size set by the incoming modifier. The
    // clickable is only added when onClick is non-null, otherwise an enclosing clickable handles
    // the tap.
    BoxWithConstraints(
        modifier = modifier
            .aspectRatio(1f)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
    ) {
        imageBox(show)
    }
}

@Composable
fun showTitleAndDescription(
    modifier: Modifier,
    show: Show,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // A null name is shown as an empty string and cut to one ellipsized line, so long titles
        // never grow the row.
        Text(
            text = show.name ?: "",
            color = colorResource(id = 2131100114),
            fontSize = dimen(res = 2131166698),
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamilies.second,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(4.dp))

        // The tagline follows the same rules with a smaller size and normal weight, and a null
        // tagline renders empty.
        Text(
            text = show.artistsTagline ?: "",
            color = colorResource(id = 2131100113),
            fontSize = dimen(res = 2131166681),
            fontWeight = FontWeight.Normal,
            fontFamily = appFontFamilies.second,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun premiumUpsellList(
    premiumUpsellState: PremiumUpsellState,
    showItems: ArrayList<Show>,
    viewPadding: Float,
    onShowClick: (Show) -> Unit,
    onUnfollowClick: (Show) -> Unit,
    onBannerClick: () -> Unit,
    onBannerCloseClick: () -> Unit,
    onDrariViaInfoClick: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = viewPadding.dp),
    ) {
        // The banner is the first list item, so it scrolls away together with the shows.
        item {
            PremiumUpsellBanner(premiumUpsellState, onBannerClick, onBannerCloseClick, onDrariViaInfoClick)
        }
        // Each row's lambdas capture its own show, so taps report that exact Show to the
        // view-model callbacks.
        items(showItems) { show ->
            showFollowingRow(
                modifier = Modifier,
                show = show,
                onShowClick = { onShowClick(show) },
                onUnfollowClick = { onUnfollowClick(show) },
            )
        }
    }
}

@Composable
fun premiumAwareShowList(
    gridState: LazyGridState = rememberLazyGridState(),
    premiumUpsellState: PremiumUpsellState,
    showItems: ArrayList<Show>,
    viewPadding: Float,
    onShowClick: (Show) -> Unit,
    onBannerClick: () -> Unit,
    onBannerCloseClick: () -> Unit,
    onDrariViaInfoClick: () -> Unit,
) {
    BoxWithConstraints {
        LazyVerticalGrid(
            columns = GridCells.Fixed((maxWidth / 133.dp).toInt().coerceAtLeast(1)),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(bottom = viewPadding.dp),
        ) {
            // maxLineSpan stretches the banner across every column, so it sits alone on the first
            // line above the cells.
            item(span = { GridItemSpan(maxLineSpan) }) {
                PremiumUpsellBanner(premiumUpsellState, onBannerClick, onBannerCloseClick, onDrariViaInfoClick)
            }
            items(showItems) { show ->
                showClickableItem(show = show, onClick = { onShowClick(show) })
            }
        }
    }
}
