package app.auth.ui

import android.view.View
import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog

/** One click listener class for several owners; [kind] 5: the data-preferences dialog's save button; 3, 4: the curator page's share button and playlist rows. */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit).invoke(view)
            4 -> @Suppress("UNCHECKED_CAST") (target as () -> Unit).invoke()
            else -> (target as PrivacySettingsDialog).viewModel.savePreferences()
        }
    }
}
