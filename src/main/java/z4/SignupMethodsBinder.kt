/*
 * Builds SignupMethodsBinding in two levels. The email button and its progress bar are found
 * inside an included layout and wrapped as ProgressButtonBinding. The social buttons container is
 * bound as ThreeButtonBinding. Required views are checked in order, and the first missing one
 * throws NullPointerException naming its resource.
 */
package z4

import app.premium.databinding.ProgressButtonBinding
import app.premium.databinding.SignupMethodsBinding
import app.premium.databinding.ThreeButtonBinding
import a.ViewUtils

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

class SignupMethodsBinder : (View) -> SignupMethodsBinding {
  override fun invoke(view: View): SignupMethodsBinding {
    val emailButtonLayout = ViewUtils.findChildViewById(2131362282, view)
    if (emailButtonLayout == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131362282)))
    }
    // The email button and its progress bar live inside the included layout.
    val emailButton = ViewUtils.findChildViewById(2131362283, emailButtonLayout) as Button?
    if (emailButton == null) {
      throw NullPointerException(("Missing required view with ID: "
        + emailButtonLayout.resources.getResourceName(2131362283)))
    }
    // The included layout's root must be a RelativeLayout. It is passed as both the first and the
    // third argument of ProgressButtonBinding.
    val emailButtonRoot = emailButtonLayout as RelativeLayout
    val emailProgress = ViewUtils.findChildViewById(2131362290, emailButtonLayout) as ProgressBar?
    if (emailProgress == null) {
      throw NullPointerException(("Missing required view with ID: "
        + emailButtonLayout.resources.getResourceName(2131362290)))
    }
    val emailButtonBinding = ProgressButtonBinding(emailButtonRoot, emailButton, emailButtonRoot)
    val legalText = ViewUtils.findChildViewById(2131362307, view) as TextView?
    if (legalText == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131362307)))
    }
    val loginButton = ViewUtils.findChildViewById(2131363025, view) as TextView?
    if (loginButton == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363025)))
    }
    val socialButtons = ViewUtils.findChildViewById(2131363049, view)
    if (socialButtons == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363049)))
    }
    // The social container becomes its own nested binding inside the result.
    val socialButtonsBinding = ThreeButtonBinding.bind(socialButtons)
    // The outer root is passed as a plain View, so unlike the other binders no cast is made on it.
    return SignupMethodsBinding(view, emailButtonBinding, legalText, socialButtonsBinding)
  }

  companion object {
    /**
     * The binder has no state, so one instance serves every caller.
     */
    val BINDER: SignupMethodsBinder = SignupMethodsBinder()
  }
}
