/*
 * Supplies the PrivacySettingsFragment it was built with as a no-argument function. The mode picks
 * one of two private helpers, but both return that same fragment.
 */
package app.dispatch2

import com.obrezo.app.ui.settings.PrivacySettingsFragment

class FragmentProvider(
    private val fragment: PrivacySettingsFragment,
    private val mode: Int,
) : Function0<PrivacySettingsFragment> {

    private fun onThis(): PrivacySettingsFragment {
        return fragment
    }

    private fun onHostedActivity(): PrivacySettingsFragment {
        return fragment
    }

    override fun invoke(): PrivacySettingsFragment {
        return when (mode) {
            1 -> onHostedActivity()
            else -> onThis()
        }
    }

}
