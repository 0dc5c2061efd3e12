/*
 * Pins the screen name and toolbar config for subclasses, leaves the UI config overridable, and
 * attaches navigation with an empty callback.
 */
package app.main2

import app.callbacks.ToolbarConfig

abstract class BaseMainScreen : BaseViewModel() {
    final override val screenName = "Open_Intro_Screen"

    override val uiConfig = UIConfig(true, false, true, false, false, false, false, true)

    final override val toolbarConfig = ToolbarConfig.DEFAULT

    fun navigate(navigation: Navigation) {
        attachNavigation(navigation) {}
    }

}
