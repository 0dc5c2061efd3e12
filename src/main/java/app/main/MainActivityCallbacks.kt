/*
 * Dispatches on kind to act on one untyped argument: kind 2 toggles the keep-screen-on flag, 4
 * swaps the view shown in the toolbar, and 5 fills a DeepLinkRouter with path patterns. Those
 * routes call a new instance of this class (kinds 7, 8 and 9) or a RouteHandler with the regex
 * MatchResult. Kinds 7 and 8 start SsoSignInRequest in the view model's scope, and kind 9 only
 * logs.
 */
package app.main

import android.view.View
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import activity.DeepLinkRouter
import app.main2.MainScreenState
import app.main2.SsoSignInRequest
import app.main2.ToolbarTabsUpdate
import app.main2.UiEvent as ToolbarUpdate
import app.main2.ToolbarViewUpdate
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.launch

/**
 * kind selects the behaviour. Every kind returns Unit. Kinds 0, 1, 3, 6, 10 and the main screen's
 * state stand in MainActivityCallbacksOtherKinds.kt, out of the build.
 */
class MainActivityCallbacks(val activity: MainActivity, val kind: Int): (Any?) -> Any {
  override fun invoke(obj: Any?): Any {
    when (kind) {
      2 -> {
        // A null or non-Boolean argument throws at this cast instead of being ignored.
        when (obj as Boolean) {
          true -> activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
          false -> activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
      }

      4 -> {
        val update = obj as ToolbarUpdate?
        val toolbar = activity.toolbar

        // The view placed last time is found by the view model's tag and removed, and the
        // container is emptied, before anything new is placed, so a null update just clears the
        // toolbar.
        val viewTag = activity.viewModel.toolbarViewTag
        val tagged: View? = toolbar.findViewWithTag(viewTag)
        if (tagged != null) {
          activity.toolbar.removeView(tagged)
        }
        activity.toolbarContainer?.removeAllViews()

        //update placement of view based on current content
        val current = activity.viewModel.uiStateManager.uiState.value as? MainScreenState
        // A state that is not a MainScreenState, or one with showToolbar false, leaves the toolbar
        // empty after the removal above.
        if (current != null && current.config.showToolbar) {
          if (update is ToolbarTabsUpdate) {
            with(activity) { update.info.tabsView.placeViewInToolbar(true, true) }
          } else if (update is ToolbarViewUpdate) {
            with(activity) { update.info.view.placeViewInToolbar(false, false) }
          }
        }
      }

      5 -> {
        val router = obj as DeepLinkRouter
        // Each handler is a fresh instance built when its pattern matches. "/play/abc123" captures
        // "abc123" as group 1, and the last pattern accepts only "/" or "/" followed by a query
        // such as "/?ref=x".
        with(router) { "^/oauth.*$".addRoute { MainActivityCallbacks(activity, 7)(it) } }
        with(router) { "^/(?:sso|__/auth).*$".addRoute { MainActivityCallbacks(activity, 8)(it) } }
        with(router) { "^/play/(\\w+)".addRoute { RouteHandler(activity, router, 0)(it) } }
        with(router) { "^/account".addRoute { RouteHandler(activity, router, 1)(it) } }
        with(router) { "^/(?:\\?.*)?$".addRoute { MainActivityCallbacks(activity, 9)(it) } }
      }

      7 -> {
        val result = obj as MatchResult
        activity.logger.info("oauth path handler")
        val viewModel = activity.viewModel
        val value = result.value
        // The whole matched text, not a group, goes to SsoSignInRequest, while kind 8 passes null.
        viewModel.viewModelScope.launch { SsoSignInRequest(viewModel, value)() }
      }

      8 -> {
        obj as MatchResult
        activity.logger.info("sso path handler")
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch { SsoSignInRequest(viewModel, null)() }
      }

      9 -> {
        val result = obj as MatchResult
        activity.logger.info("Empty path deeplink [[${result.value}]] considered handled since main activity is open, do nothing.")
      }
    }
    return Unit
  }
}
