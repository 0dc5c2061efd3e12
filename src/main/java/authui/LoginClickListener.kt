/*
 * Sends a click to one of four login actions on the LoginFragment, chosen by the kind fixed at
 * construction: Google or Facebook sign-in through the view model, or one of two navigation
 * destinations.
 */
package authui

import activity.ThirdPartyLoginDestination
import android.view.View
import com.obrezo.app.ui.auth.login.LoginFragment

// kind 0: Google sign-in, 1: Facebook sign-in, 2 and others: navigation actions
class LoginClickListener(val fragment: LoginFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                fragment.viewModel.loginWithGooglePlus(fragment.googleSignInProvider)
            }
            1 -> {
                fragment.viewModel.loginWithThirdParty(fragment.facebookSignInProvider)
            }
            2 -> {
                // The view model's navigation must be a ThirdPartyLoginDestination, or the cast
                // throws ClassCastException on click. Kind 2 and all other kinds differ only in
                // the destination ID.
                val destination = fragment.viewModel.navigation as ThirdPartyLoginDestination
                destination.navigate(destination.navController, 2131361910)
            }
            else -> {
                val destination = fragment.viewModel.navigation as ThirdPartyLoginDestination
                destination.navigate(destination.navController, 2131361911)
            }
        }
    }
}
