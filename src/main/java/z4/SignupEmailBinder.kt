/*
 * Builds FragmentSignupEmailBinding from an inflated view. Each required child is looked up by
 * resource ID. The first missing one throws NullPointerException with that ID's resource name, so
 * a layout that lacks a view fails when it is bound. The root view itself must be a LinearLayout.
 * BINDER is one shared instance that can be passed wherever a (View) -> binding function is
 * expected.
 */
package z4

import a.ViewUtils
import app.premium.databinding.FragmentSignupEmailBinding
import app.premium.databinding.KindLinearBinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

class SignupEmailBinder : (View) -> FragmentSignupEmailBinding {
  /**
   * Checks run one after another and stop at the first missing view, so the error names only that
   * ID even if several are absent.
   */
  override fun invoke(view: View): FragmentSignupEmailBinding {
    // The background is kept as a plain View, so no cast is needed.
    val backgroundView = ViewUtils.findChildViewById(2131362059, view)
    if (backgroundView == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131362059)))
    }
    // The nullable cast lets a missing view reach the check below instead of failing in the cast.
    // A view of the wrong class still throws ClassCastException here.
    val emailField = ViewUtils.findChildViewById(2131362287, view) as EditText?
    if (emailField == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131362287)))
    }
    val fieldEmail = ViewUtils.findChildViewById(2131362776, view)
    if (fieldEmail == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131362776)))
    }
    // The child is bound as KindLinearBinding, so its own required children are checked at this
    // point. The returned binding is not kept.
    KindLinearBinding.bind(fieldEmail)
    val emailInput = ViewUtils.findChildViewById(2131362843, view) as EditText?
    if (emailInput == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131362843)))
    }
    val emailProgress = ViewUtils.findChildViewById(2131362913, view) as ProgressBar?
    if (emailProgress == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131362913)))
    }
    val emailCheckbox = ViewUtils.findChildViewById(2131363008, view) as CheckBox?
    if (emailCheckbox == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363008)))
    }
    val fieldName = ViewUtils.findChildViewById(2131363009, view) as TextView?
    if (fieldName == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363009)))
    }
    val header = ViewUtils.findChildViewById(2131363016, view) as TextView?
    if (header == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363016)))
    }
    val emailSignupButton = ViewUtils.findChildViewById(2131363017, view) as Button?
    if (emailSignupButton == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363017)))
    }
    val signupTechError = ViewUtils.findChildViewById(2131363018, view) as TextView?
    if (signupTechError == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363018)))
    }
    val formLayout = ViewUtils.findChildViewById(2131363022, view) as RelativeLayout?
    if (formLayout == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363022)))
    }
    val infoText = ViewUtils.findChildViewById(2131363024, view) as TextView?
    if (infoText == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363024)))
    }
    val footerText = ViewUtils.findChildViewById(2131363095, view) as TextView?
    if (footerText == null) {
      throw NullPointerException(("Missing required view with ID: "
        + view.resources.getResourceName(2131363095)))
    }
    // Arguments must follow the binding constructor's order. The root cast throws
    // ClassCastException if the layout's root is not a LinearLayout, and it runs only after every
    // lookup has succeeded.
    return FragmentSignupEmailBinding(view as LinearLayout, backgroundView, emailField, emailInput,
        emailCheckbox, fieldName, emailSignupButton, signupTechError, formLayout, infoText,
        footerText)
  }

  companion object {
    /**
     * The binder holds no state, so every caller can share this one instance.
     */
    val BINDER: SignupEmailBinder = SignupEmailBinder()
  }
}
