/*
 * Turns an inflated payment-failed layout into a FragmentPaymentFailedBinding by finding four
 * child views by ID, casting each to its widget type, and failing fast with the missing resource's
 * name. The root itself is cast to FrameLayout. The shared BINDER instance can be passed wherever
 * a (View) -> FragmentPaymentFailedBinding function is expected.
 */
package app.premium.ui

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.obrezo.app.R
import android.widget.TextView
import app.premium.databinding.FragmentPaymentFailedBinding

class PaymentFailedBinder : (View) -> FragmentPaymentFailedBinding {
  override fun invoke(view: View): FragmentPaymentFailedBinding {
    // Set only inside the run block of a lookup that found nothing, so the exception message names
    // the ID that was missing.
    var id : Int = 0
    val view_buttonAct = R.id.button_act
    // If a view exists under this ID but is not a Button, this throws ClassCastException rather
    // than the missing-view exception.
    val buttonAct = (ViewBindings.findChildViewById<View>(view, view_buttonAct) as Button?) ?: run {
      id = view_buttonAct
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_buttonClose = R.id.button_close
    val buttonClose = (ViewBindings.findChildViewById<View>(view, view_buttonClose) as Button?) ?: run {
      id = view_buttonClose
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    // Required in the layout, but not kept by the binding
    val view_paymentErrorMsg = R.id.payment_error_msg
    val paymentErrorMsg = (ViewBindings.findChildViewById<View>(view, view_paymentErrorMsg) as TextView?) ?: run {
      id = view_paymentErrorMsg
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_restorePurchases = R.id.restore_purchases
    val restorePurchases = (ViewBindings.findChildViewById<View>(view, view_restorePurchases) as Button?) ?: run {
      id = view_restorePurchases
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    // The root must be a FrameLayout or this cast throws. The arguments are positional and must
    // follow the binding constructor's order.
    return FragmentPaymentFailedBinding(
      view as FrameLayout,
      buttonAct,
      buttonClose,
      restorePurchases
    )
  }

  companion object {
    val BINDER: PaymentFailedBinder = PaymentFailedBinder()
  }
}
