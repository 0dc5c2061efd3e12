package app.listeners

import app.main2.MainViewModel
import com.obrezo.app.R
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import de.hafas.slidinguppanel.SlidingUpPanelLayout.PanelState
import player.PlayerVisibility

/**
 * The main view model's player slide listener: a request on the player slide stream opens, closes
 * or hides the activity's player panel.
 */
class ListenerGroup(private val viewModel: MainViewModel, private val kind: Int) : (Any) -> Unit {
    override fun invoke(request: Any) {
        val panelState = when (request) {
            PlayerVisibility.EXPANDED -> PanelState.EXPANDED
            PlayerVisibility.COLLAPSED -> PanelState.COLLAPSED
            PlayerVisibility.CLOSED -> PanelState.HIDDEN
            else -> return
        }
        viewModel.activityBinding?.activity?.findViewById<SlidingUpPanelLayout>(R.id.slidingPanel)?.panelState = panelState
    }
}
