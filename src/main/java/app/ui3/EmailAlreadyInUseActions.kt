/*
 * Handles the three actions of the email-already-in-use dialog; index picks which one runs when
 * invoked. Each branch reads the fragment's view model navigation at call time, so the view model
 * must be available when the action fires.
 */
package app.ui3

import android.os.Bundle
import app.billing.flow.NavigationUtils
import com.obrezo.app.R
import com.obrezo.app.ui.optionalRegistration.auth.signup.EmailAlreadyInUseDialogFragment

class EmailAlreadyInUseActions(
    private val fragment: EmailAlreadyInUseDialogFragment,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // 0 opens forgot password and 1 opens account reconfirmation; any other index, negatives
        // included, opens the won't-register dialog.
        when (index) {
            0 -> {
                val value = fragment.viewModel
                val navigation = value.navigation
                navigation.navigate(navigation.navController, R.id.to_forgot_password)
            }
            1 -> {
                val viewModel = fragment.viewModel
                val navigation = viewModel.navigation
                // The destination gets the inverse flag: the post-purchase sign-up flow hides the
                // login, so hasLoginOption is false there.
                val hasLoginOption = !viewModel.isInPostPurchaseSignUpFlow
                val args = Bundle().apply {
                    putBoolean("hasLoginOption", hasLoginOption)
                }
                NavigationUtils.navigateIfCurrent(navigation, navigation.navController, R.id.to_reconfirm_account, args)
            }
            else -> {
                val value = fragment.viewModel
                val navigation = value.navigation
                // Navigates straight on the controller, with no arguments or navigation options.
                navigation.navController.navigate(R.id.to_wont_register_dialog, null, null)
            }
        }
    }
}
