/*
 * Carries out one of the main activity's callbacks, chosen by `kind`: gapless toasts, player panel
 * slide requests, drawer badges, back presses, link routing, and the main screen's splash and
 * layout state. invoke casts its argument to the type its kind expects and returns Unit, except
 * kind 10, which returns whether a link was handled. For the screen state, configureUI applies one
 * config to orientation, toolbar, drawer, player views and the sliding panel, in that order.
 */
package app.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Toast
import app.main2.MainScreenState
import app.main2.PlaylistEvent
import app.main2.ToastMessage
import app.main2.UIObject
import app.player.PlayerSlideRequest
import app.player.PlayerSlideState
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import sf.b_2
import ui.navigation.NavigationAdapter

// Moved here whole from MainActivityCallbacks.kt: its kinds 0, 1, 3, 6, 10 and the last (the
// main screen's state, with configureUI) need members of another version of MainActivity and of
// its drawer (navigator, externalRoutes, appRoutes, activityCallback, r()/l()/w(),
// playerFrameLayout, NavDrawerController.updateBadges/applyConfig/itemsFor) and classes the tree
// does not hold (app.main2.ToastMessage, app.player.PlayerSlideRequest, sf.b_2), so this file
// stays out of the build (build/left-out.txt) and the rest of MainActivityCallbacks compiles.
class MainActivityCallbacksOtherKinds(val activity: MainActivity, val kind: Int) {
  fun invoke(obj: Any?): Any {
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
            // Each state is set on both the panel and activity.panelState, because configureUI
            // later reads activity.panelState to decide whether an expanded panel stays expanded.
            PlayerSlideState.EXPANDED -> {
              log.info("PlayerSlideRequestedState.EXPANDED")
              activity.slidingPanel?.panelState = b_2.EXPANDED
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

      3 -> {
        activity.navDrawerController?.updateBadges(obj as Map<*, *>)
      }

      // With the panel expanded, a back press posts a COLLAPSED request rather than changing the
      // panel itself, so kind 1 applies it and keeps activity.panelState in step; otherwise the
      // activity finishes when the navigator's check returns false.
      6 -> {
        if (activity.slidingPanel?.panelState == b_2.EXPANDED) {
          activity.viewModel.mutableContent.k(PlayerSlideRequest(PlayerSlideState.COLLAPSED))
        } else {
          if (!activity.navigator.d()) activity.finish()
        }
      }

      10 -> {
        val url = obj as String
        val navigator = activity.navigator
        // Intent.parseUri throws on a malformed string; that is logged and counted as unhandled,
        // so the link still goes to externalRoutes and then appRoutes, and the first that returns
        // true ends the chain.
        val handled = try {
          navigator.b(Intent.parseUri(url, 0))
        } catch (e: Exception) {
          activity.logger.info("unable to parse url: $url")
          false
        }
        return handled || activity.externalRoutes.handle(url) || activity.appRoutes.handle(url)
      }

      else -> {
        // Any other kind must be given a PlaylistEvent, or the cast throws; a loading UIObject
        // shows the splash, and a MainScreenState hides it before the config is applied.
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

    // With ads shown, any orientation the user allows is used; without them the screen stays in
    // portrait, either way up by the sensor.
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

    // Only when hasPlayerPanel is false: no player gives HIDDEN, a stored EXPANDED stays expanded,
    // and any other stored state collapses, e.g. showPlayer true with a stored HIDDEN gives
    // COLLAPSED.
    if (!activity.hasPlayerPanel) {
      val panelState = activity.panelState
      val showPlayer = config.showPlayer
      log.info("updateSlidingUpPlayerState: showPlayer: $showPlayer, panelState: ${panelState?.name}")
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
