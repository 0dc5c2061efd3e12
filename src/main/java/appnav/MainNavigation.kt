package appnav

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import com.obrezo.app.R
import de.hafas.slidinguppanel.SlidingUpPanelLayout

/**
 * The main screen's navigation, which MainActivity hands to its view model: the activity and its
 * NavController.
 */
class MainNavigation(val activity: AppCompatActivity, val navigator: NavController) {

    fun closeDrawer() {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(GravityCompat.START)
    }

    fun collapsePlayer() {
        activity.findViewById<SlidingUpPanelLayout>(R.id.slidingPanel)?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }
}
