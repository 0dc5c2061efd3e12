package app.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import activity.DeepLinkRouter
import app.main2.MainScreenState
import app.main2.PlaylistEvent
import app.main2.SsoSignInRequest
import app.main2.ToastMessage
import app.main2.ToolbarTabsUpdate
import app.main2.ToolbarUpdate
import app.main2.ToolbarViewUpdate
import app.main2.UIObject
import app.player.PlayerSlideRequest
import app.player.PlayerSlideState
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.launch
import sf.b_2
import ui.navigation.NavigationAdapter

/**
 * kind selects the behaviour. Every kind returns Unit except 10, which returns whether the url was
 * handled.
 */
class MainActivityCallbacks(val activity: MainActivity, val kind: Int): (Any?) -> Any {
  override fun invoke(obj: Any?): Any {
    when (kind) {
      0 -> {
        val message = obj as ToastMessage?
        if (message != null) {
          if (message == ToastMessage.GAPLESS) {
            Toast.makeText(activity, R.string.toast_gapless_off, Toast.LENGTH_LONG).show()
          } else {
            Toast.makeText(activity, R.string.toast_gapless_on, Toast.LENGTH_LONG).show()
          }
        }
      }

      1 -> {
        val request = obj as PlayerSlideRequest?
        if (request != null) {
          val log = activity.logger
          when (request.state) {
            PlayerSlideState.EXPANDED -> {
              log.info("PlayerSlideRequestedState.EXPANDED")
              activity.slidingPanel?.panelState = b_2.EXPANDED
              // The requested state is also kept on the activity, so configureUI can restore
              // EXPANDED even when slidingPanel is null.
              activity.panelState = b_2.EXPANDED
            }

            PlayerSlideState.COLLAPSED -> {
              log.info("PlayerSlideRequestedState.COLLAPSED")
              activity.slidingPanel?.panelState = b_2.COLLAPSED
              activity.panelState = b_2.COLLAPSED
            }
          }

          activity.viewModel.mutableContent.k(null)
        }
      }

      2 -> {
        // obj must be a non-null Boolean; null fails the cast.
        when (obj as Boolean) {
          true -> activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
          false -> activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
      }

      3 -> {
        activity.navDrawerController?.updateBadges(obj as Map<*, *>)
      }

      4 -> {
        val update = obj as ToolbarUpdate?
        val toolbar = activity.toolbar

        // The view placed by the previous update is found by tag and removed first, so repeated
        // updates do not stack views.
        val viewTag = activity.viewModel.toolbarViewTag
        val tagged: View? = toolbar.findViewWithTag(viewTag)
        if (tagged != null) {
          activity.toolbar.removeView(tagged)
        }
        activity.toolbarContainer?.removeAllViews()

        //update placement of view based on current content
        val current = activity.viewModel.contentState.state.d() as? MainScreenState
        // A new view is placed only for a MainScreenState with showToolbar; otherwise the old
        // views are just removed. Tabs pass true, true; plain views pass false, false.
        if (current != null && current.config.showToolbar) {
          if (update is ToolbarTabsUpdate) {
            activity.placeViewInToolbar(update.info.view, true, true)
          } else if (update is ToolbarViewUpdate) {
            activity.placeViewInToolbar(update.info.view, false, false)
          }
        }
      }

      5 -> {
        val router = obj as DeepLinkRouter
        // The oauth handler receives the whole matched text; the sso handler receives none of it.
        router.addRoute("^/oauth.*$", MainActivityCallbacks(activity, 7))
        router.addRoute("^/(?:sso|__/auth).*$", MainActivityCallbacks(activity, 8))
        // Example: "/play/house" gives group 1 "house" to RouteHandler kind 0.
        router.addRoute("^/play/(\\w+)", RouteHandler(activity, router, 0))
        router.addRoute("^/account", RouteHandler(activity, router, 1))
        // Matches only a bare "/" or "/" followed by a query, such as "/?ref=x".
        router.addRoute("^/(?:\\?.*)?$", MainActivityCallbacks(activity, 9))
      }

      6 -> {
        // An expanded player is collapsed instead; the activity finishes only when navigator.d()
        // returns false.
        if (activity.slidingPanel?.panelState == b_2.EXPANDED) {
          activity.viewModel.mutableContent.k(PlayerSlideRequest(PlayerSlideState.COLLAPSED))
        } else {
          if (!activity.navigator.d()) activity.finish()
        }
      }

      7 -> {
        val result = obj as MatchResult
        activity.logger.info("oauth path handler")
        val viewModel = activity.viewModel
        val value = result.value
        viewModel.viewModelScope.launch(block = SsoSignInRequest(viewModel, value, null))
      }

      8 -> {
        obj as MatchResult
        activity.logger.info("sso path handler")
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = SsoSignInRequest(viewModel, null, null))
      }

      9 -> {
        val result = obj as MatchResult
        activity.logger.info("Empty path deeplink [[${result.value}]] considered handled since main activity is open, do nothing.")
      }

      10 -> {
        val url = obj as String
        val navigator = activity.navigator
        // A url that cannot be parsed counts as unhandled, so the fallbacks below still get a
        // chance.
        val handled = try {
          navigator.b(Intent.parseUri(url, 0))
        } catch (e: Exception) {
          activity.logger.info("unable to parse url: $url")
          false
        }
        // Tried in order; the first handler that returns true stops the rest.
        return handled || activity.externalRoutes.handle(url) || activity.appRoutes.handle(url)
      }

      else -> {
        // obj must be a PlaylistEvent. UIObject shows the splash, MainScreenState hides it and
        // applies its config, other subtypes change nothing.
        when (val state = obj as PlaylistEvent) {
          is UIObject -> {
            activity.setSplashVisible(true)
          }
          is MainScreenState -> {
            activity.setSplashVisible(false)
            configureUI(state)
          }
        }
      }
    }
    return Unit
  }

  private fun configureUI(it: MainScreenState) {
    val config = it.config
    val log = activity.logger
    log.info("configureUI: config: $config")

    // Orientation follows showAds: free rotation when true, sensor portrait when false.
    when (config.showAds) {
      true -> activity.setRequestedOrientation(
        ActivityInfo.SCREEN_ORIENTATION_FULL_USER)
      false -> activity.setRequestedOrientation(
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
    }

    activity.toolbar.findViewById<View?>(R.id.chat_widget)?.visibility =
      if (config.showTitle) View.VISIBLE else View.GONE
    activity.activityCallback.let {
      activity.r(it)
      if(config.showHeader) activity.l(it)
    }

    activity.navDrawerController?.applyConfig(config)

    activity.w()?.let { actionBar ->
      when (config.showToolbar) {
        true -> actionBar.O()
        false -> actionBar.t()
      }
      when {
        config.showBackButton -> actionBar.H(true)
        else -> {
          actionBar.L()
          actionBar.H(false)
          actionBar.I()
          // Without a back button the drawer items are rebuilt for the currently selected tab.
          activity.navDrawerController?.also {
            val tab = activity.viewModel.selectedTab
            (it.adapter as NavigationAdapter?)?.items = it.itemsFor(tab)
          }
        }
      }
    }

    activity.navDrawerController?.applyConfig(config)

    activity.playerBar?.let {
      it.visibility = when (config.showPlayer) {
        true -> View.VISIBLE
        false -> View.GONE
      }
    }
    activity.playerFrameLayout.let {
      it.visibility = when (config.showPlayer) {
        true -> View.VISIBLE
        false -> View.GONE
      }
    }

    // The sliding panel is driven here only when hasPlayerPanel is false.
    if (!activity.hasPlayerPanel) {
      val panelState = activity.panelState
      val showPlayer = config.showPlayer
      log.info("updateSlidingUpPlayerState: showPlayer: $showPlayer, panelState: ${panelState?.name}")
      // Hidden when the player is off; otherwise EXPANDED is restored only if last recorded, and
      // any other state becomes COLLAPSED.
      activity.slidingPanel?.panelState =
        when {
          !showPlayer -> b_2.HIDDEN
          panelState == b_2.EXPANDED -> b_2.EXPANDED
          else -> b_2.COLLAPSED
        }
      log.info("configureUI: ending panelState: ${activity.slidingPanel?.panelState?.name}")
    }
  }
}
