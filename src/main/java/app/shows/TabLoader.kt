/*
 * Picks the shows tab once. It posts TabLoading, then TabSelected with ALL for "scheduled",
 * FOLLOWED for "followed", and otherwise the tab resolveTab picks from the followed shows. Only
 * "scheduled" also navigates to the all-shows destination.
 */
package app.shows

import activity.SimpleDestination
import com.obrezo.app.R

internal class TabLoader(
    private val tabOwner: ShowsTabViewModel,
    private val tabName: String
) {
    internal suspend fun load() {
        // A tab already chosen is kept, so repeated opens do nothing.
        if (tabOwner.selectedTab.value != null) return

        tabOwner.tabEvents.value = TabLoading
        val shouldOpenAllDestination = when (tabName) {
            "scheduled" -> true
            "followed" -> false
            else -> false
        }

        // Any other tab name falls back to the tab picked from the followed shows
        tabOwner.tabEvents.value = TabSelected(
            if (shouldOpenAllDestination) {
                ShowTab.ALL
            } else {
                if (tabName == "followed") ShowTab.FOLLOWED else ShowsTabViewModel.resolveTab(tabOwner)
            }
        )

        if (shouldOpenAllDestination) {
            val destination = tabOwner.destination() as SimpleDestination
            destination.navigate(destination.navController, R.id.showsAllDestination)
        }
    }
}
