package app.main

import activity.DeepLinkRouter
import app.main2.RequestChannelTuneIn
import app.ui.ChannelDetailFragmentArgs
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity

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
        router.navController.navigate(
          R.id.channelHomeFragment,
          ChannelDetailFragmentArgs(-1L, match.groupValues[1]).toBundle(),
          null
        )
        val viewModel = activity.viewModel
        // Tune-in is requested only after navigation to the detail screen has been requested.
        RequestChannelTuneIn(viewModel, channelKey).run()
      }
      else -> {
        // account destination, in the settings graph: reached through that graph first
        router.navController.navigate(R.id.settings, null, null)
        router.navController.navigate(R.id.myAccountFragment, null, null)
      }
    }
    return Unit
  }
}
