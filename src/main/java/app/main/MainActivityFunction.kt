/*
 * Wraps one MainActivity access as a no-argument function chosen by index: 0 navigator, 1
 * viewModel, otherwise showing the splash.
 */
package app.main

import com.obrezo.app.ui.MainActivity

class MainActivityFunction(private val activity: MainActivity, private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.navigator
            1 -> activity.viewModel
            else -> activity.setSplashVisible()
        }
    }
}
