package app.observers

import androidx.lifecycle.Observer
import app.main2.MainViewModel
import app.main2.NotificationStateHandler
import app.main2.PlaylistEvent

/**
 * The main view model's observer of its UI state: each state goes to NotificationStateHandler, which
 * shows a pending notification once the main screen is shown, then removes this observer.
 */
class ObserverGroup(private val viewModel: MainViewModel, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value is PlaylistEvent) NotificationStateHandler(value, viewModel).run()
    }
}
