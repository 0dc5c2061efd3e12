/*
 * Routes clicks on the signup methods screen by action code: 0 starts email signup, 1 starts
 * Facebook sign-in, and any other value starts Google sign-in.
 */
package z4

import android.view.View
import com.obrezo.app.ui.auth.signup.SignupMethodsFragment

class SignupClickListener(
  private val fragment: SignupMethodsFragment,
  private val action: Int,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> fragment.signupViewModel.signupWithEmail()
      1 -> fragment.signupViewModel.loginWithThirdParty(
        fragment.facebookSignInProvider
      )
      else -> fragment.signupViewModel.loginWithGooglePlus(
        fragment.googleSignInProvider
      )
    }
  }
}
