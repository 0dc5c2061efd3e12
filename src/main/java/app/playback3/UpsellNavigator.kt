package app.playback3

import androidx.navigation.NavController
import com.obrezo.app.R

/** The upsell banner's navigation from a list screen: both the banner and its pass open the premium page. */
class UpsellNavigator(private val navController: NavController) : BFragment {
  override fun openPremium() = navController.navigate(R.id.premium_navigation)

  override fun openPass(durationDays: Int) = openPremium()
}
