/*
 * Handles clicks where the action code decides what target is. For 0, target is a
 * SignupEmailFragment and the click opens a contact form whose subject comes from a string
 * resource. For any other code, target is a FragmentSignupMethodsBinding and its email signup
 * checkbox is toggled.
 */
package z4

import android.view.View
import android.widget.CompoundButton
import app.premium.databinding.FragmentSignupMethodsBinding
import com.obrezo.app.ui.auth.signup.SignupEmailFragment
import G4.ContactFormArgs
import app.billing.flow.NavigationUtils

class SignupEmailClickListener(
  private val target: Any,
  private val action: Int,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> {
        // A target that does not match the action code throws ClassCastException.
        val fragment = target as SignupEmailFragment
        val viewModel = fragment.viewModel
        val subject = fragment.getString(2132017406)
        // Opens the contact form with the given subject.
        val navigation = viewModel.navigation as SignupNavigationItem
        NavigationUtils.navigateIfCurrent(navigation, navigation.navController,
          2131361960, ContactFormArgs(subject, false).toBundle())
      }
      else -> {
        val checkbox: CompoundButton = (target as FragmentSignupMethodsBinding).emailSignupCheckbox
        checkbox.isChecked = !checkbox.isChecked
      }
    }
  }
}
