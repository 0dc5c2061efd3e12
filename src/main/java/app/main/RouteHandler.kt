package app.main

import activity.DeepLinkRouter
import androidx.lifecycle.viewModelScope
import app.main2.RequestChannelTuneIn
import app.ui.ChannelDetailFragmentArgs
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.launch

class RouteHandler(
  val activity: MainActivity,
  val router: DeepLinkRouter,
  val kind: Int,
): (Any?) -> Any {
  override fun invoke(it: Any?): Any {
    // Every kind expects a MatchResult; any other argument fails the cast.
    val match = it as MatchResult
    when (kind) {
      0 -> {
        activity.logger.info("play path handler")
        // Group 1 is the \w+ key captured by the "^/play/(\\w+)" route.
        val channelKey = match.groupValues[1]
        router.navController.c(
          R.id.videoDetailFragment,
          ChannelDetailFragmentArgs(-1L, match.groupValues[1]).toBundle(),
          null
        )
        val viewModel = activity.viewModel
        // Tune-in is launched only after navigation to the detail screen has been requested.
        viewModel.viewModelScope.launch(block = RequestChannelTuneIn(viewModel, channelKey, null))
      }
      else -> {
        // reading the lateinit property fails early if the features are not set yet
        activity.appFeatures
        // account destination
        router.navController.c(2131361901, null, null)
      }
    }
    return Unit
  }
}
