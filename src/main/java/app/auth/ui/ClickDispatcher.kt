package app.auth.ui

import android.view.View
import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog

/** One click listener class for several owners; [kind] 5: the data-preferences dialog's save button. */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> (target as PrivacySettingsDialog).viewModel.savePreferences()
        }
    }
}
