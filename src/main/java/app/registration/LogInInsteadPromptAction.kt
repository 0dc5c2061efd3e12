/*
 * Runs one of two click responses for LogInInsteadPromptDialogFragment, chosen by kind: 0
 * navigates through the fragment's navigation, and any other value posts a confirmed result and
 * dismisses the dialog.
 */
package app.registration

import android.os.Bundle
import com.obrezo.app.ui.optionalRegistration.LogInInsteadPromptDialogFragment

class LogInInsteadPromptAction(
    private val fragment: LogInInsteadPromptDialogFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val navigation = fragment.navigation
                navigation.navigate(navigation.navController, 2131361907)
            }
            else -> {
                val key = LogInInsteadPromptDialogFragment.REQUEST_KEY
                val result = Bundle().apply {
                    putBoolean(LogInInsteadPromptDialogFragment.CONFIRMED_KEY, true)
                }
                // Any listener registered for REQUEST_KEY on the parent fragment manager receives
                // a bundle whose CONFIRMED_KEY is true.
                fragment.parentFragmentManager.setFragmentResult(key, result)
                fragment.dismiss()
            }
        }
        return Unit
    }
}
