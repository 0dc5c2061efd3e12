/*
 * Builds FragmentSignupMethodsBinding from a view whose root must be a RelativeLayout. It looks up
 * the background, email signup checkbox, menu and more-info text by ID. The first missing view
 * throws NullPointerException with its resource name. BINDER is a shared instance with no state.
 */
package z4

import a.ViewUtils
import app.premium.databinding.FragmentSignupMethodsBinding

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

class SignupFragmentBinder : (View) -> FragmentSignupMethodsBinding {
  override fun invoke(view: View): FragmentSignupMethodsBinding {
    val backgroundView = ViewUtils.findChildViewById(2131362059, view)
    if (backgroundView == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131362059)))
    }
    // The root cast sits between lookups. A wrong root type therefore throws ClassCastException
    // only after the background view has been found.
    val root = view as RelativeLayout
    val emailSignupCheckbox = ViewUtils.findChildViewById(2131363124, view) as CheckBox?
    if (emailSignupCheckbox == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363124)))
    }
    val emailSignupMenu = ViewUtils.findChildViewById(2131363125, view) as RelativeLayout?
    if (emailSignupMenu == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363125)))
    }
    val emailSignupMoreInfo = ViewUtils.findChildViewById(2131363126, view) as TextView?
    if (emailSignupMoreInfo == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363126)))
    }
    // Argument order must match the binding constructor.
    return FragmentSignupMethodsBinding(root, backgroundView, emailSignupCheckbox,
        emailSignupMoreInfo)
  }

  companion object {
    val BINDER: SignupFragmentBinder = SignupFragmentBinder()
  }
}
