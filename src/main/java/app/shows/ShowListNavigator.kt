package app.shows

import androidx.navigation.NavController
import app.billing.flow.NavigationUtils
import app.data.schedule.Show
import app.radio2.RadioShowDetailsArgs
import com.obrezo.app.R
import navigation.MainNavigator

/** A shows list's navigation: a show opens its details while the list screen [screenId] is current. */
class ShowListNavigator(navController: NavController, private val screenId: Int) : MainNavigator(navController, 1) {
    override val destinationId: Int get() = screenId

    override fun navigateToShow(show: Show) {
        NavigationUtils.navigateIfCurrent(this, navController, R.id.radioShowDetailsFragment, RadioShowDetailsArgs(show.id, showName = show.name).packToBundle())
    }
}
