package navdrawer

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import com.obrezo.app.R
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.sync2.NavigateMain
import kotlinx.coroutines.launch
import androidx.navigation.findNavController
import app.main2.MainViewModel
import navigation.Availability
import navigation.Destination
import ui.navigation.ActionEvent
import ui.navigation.NavLinkItem
import ui.navigation.NavigationAdapter

/**
 * The navigation drawer of MainActivity: its entries, the selected one, and navigating to the
 * destination of the entry chosen.
 */
class NavDrawerController(private val activity: AppCompatActivity) {

    lateinit var leftNavDrawer: RecyclerView
    var drawerLayout: DrawerLayout? = null
    var toolbar: Toolbar? = null
    var drawerToggle: ActionBarDrawerToggle? = null
    internal var adapter: NavigationAdapter? = null

    /** The entries with their availability; all available until the view model says otherwise. */
    var items: List<NavLinkItem> = Destination.entries.map { DrawerEntries.linkItem(it, Availability.AVAILABLE) }
        private set

    @JvmName("showItems")
    fun setItems(items: List<NavLinkItem>) {
        val selected = (adapter?.selectedItem as? NavLinkItem)?.destination
        this.items = items
        adapter?.let { adapter ->
            adapter.items = buildItems(items)
            adapter.selectedPosition = positionOf(selected)
            adapter.notifyDataSetChanged()
        }
    }

    fun positionOf(destination: Destination?): Int =
        adapter?.items.orEmpty().indexOfFirst { (it as? NavLinkItem)?.destination == destination }

    fun setSelectedPosition(position: Int) {
        val adapter = adapter ?: return
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }

    /**
     * Closes the drawer and opens the destination of [item], unless it is the current one, and then
     * tells the interaction events of the navigation. Channels, the start, clears the back stack up to itself.
     */
    fun onItemSelected(item: ActionEvent) {
        val destination = (item as? NavLinkItem)?.destination ?: return
        drawerLayout?.closeDrawer(GravityCompat.START, false)
        val destinationId = DrawerEntries.destinationIdOf(destination)
        val navController = activity.findNavController(R.id.nav_host_fragment)
        if (navController.currentDestination?.id != destinationId) {
            val navOptions = if (destinationId == DrawerEntries.CHANNELS_ID) {
                NavOptions.Builder().setPopUpTo(DrawerEntries.CHANNELS_ID, true).build()
            } else {
                null
            }
            // An entry whose screen sits in a nested graph is reached through that graph first.
            val graph = navController.graph.takeIf { it.findNode(destinationId) == null }
                ?.firstOrNull { it is NavGraph && it.findNode(destinationId) != null }
            navController.navigate(graph?.id ?: destinationId, null, navOptions)
            if (navController.currentDestination?.id != destinationId) navController.navigate(destinationId)
            val mainViewModel = ViewModelProvider(activity)[MainViewModel::class.java]
            mainViewModel.onMainNavigation(destination)
            val eventManager = mainViewModel.notifyMainNavigationInteractionUseCase.eventManager
            mainViewModel.viewModelScope.launch(block = NavigateMain(eventManager, destination))
        }
    }

    companion object {
        fun buildItems(items: List<NavLinkItem>): List<ActionEvent> = DrawerEntries.buildItems(items)
    }
}
