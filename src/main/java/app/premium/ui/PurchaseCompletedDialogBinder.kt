/*
 * Binds the purchase-completed dialog layout into PurchaseCompletedDialogBinding through one
 * shared function object. Every required view is looked up by id before the binding is built, so a
 * layout missing any of them fails with that view's resource name instead of yielding a
 * half-filled binding.
 */
package app.premium.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.premium.databinding.PurchaseCompletedDialogBinding
import com.obrezo.app.R
import com.obrezo.app.views.CropImageView
import kotlin.jvm.internal.FunctionReferenceImpl

class PurchaseCompletedDialogBinder(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<View, PurchaseCompletedDialogBinding> {

    override fun invoke(modelAndView: View): PurchaseCompletedDialogBinding {
        // The checks run in order closeBtn, message2Container, message1, message2, message3, and
        // the first missing view stops the binding. Only message2 is kept; the others are checked
        // for presence alone.
        if ((a.a_2.u(R.id.closeBtn, modelAndView) as CropImageView?) == null) {
            val missingId = modelAndView.resources.getResourceName(R.id.closeBtn)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((a.a_2.u(R.id.message2Container, modelAndView) as RelativeLayout?) == null) {
            val missingId = modelAndView.resources.getResourceName(R.id.message2Container)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((a.a_2.u(R.id.message1, modelAndView) as TextView?) == null) {
            val missingId = modelAndView.resources.getResourceName(R.id.message1)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val message2 = a.a_2.u(R.id.message2, modelAndView) as TextView?
        if (message2 == null) {
            val missingId = modelAndView.resources.getResourceName(R.id.message2)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        if ((a.a_2.u(R.id.message3, modelAndView) as TextView?) == null) {
            val missingId = modelAndView.resources.getResourceName(R.id.message3)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root must be a RelativeLayout or this cast throws ClassCastException, even after all
        // five lookups succeed.
        return PurchaseCompletedDialogBinding(modelAndView as RelativeLayout, message2)
    }

    companion object {
        /**
         * One instance is created here and shared by every caller, and each call performs the
         * lookups afresh against the view it is given.
         */
        @JvmField
        val binder = PurchaseCompletedDialogBinder(
            1,
            PurchaseCompletedDialogBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lcom/obrezo/app/databinding/PurchaseCompletedDialogBinding;",
            0
        )
    }
}
