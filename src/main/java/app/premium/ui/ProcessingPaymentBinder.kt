/*
 * Binds a progress frame layout into FrameProgressBinding, exposed as one shared function object.
 * The root must be a FrameLayout that contains a ProgressBar with id progressBar; a missing bar
 * throws before any binding exists.
 */
package app.premium.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.premium.databinding.FrameProgressBinding
import com.obrezo.app.R
import kotlin.jvm.internal.FunctionReferenceImpl

class ProcessingPaymentBinder(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<View, FrameProgressBinding> {

    override fun invoke(modelAndView: View): FrameProgressBinding {
        // A null result means no view with this id was found; its resource name then goes into the
        // exception text.
        val progressBar = a.a_2.u(R.id.progressBar, modelAndView) as ProgressBar?
        if (progressBar == null) {
            val missingId = modelAndView.resources.getResourceName(R.id.progressBar)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root cast throws ClassCastException if the view passed in is not a FrameLayout.
        return FrameProgressBinding(modelAndView as FrameLayout, progressBar)
    }

    companion object {
        @JvmField
        val binder = ProcessingPaymentBinder(
            1,
            FrameProgressBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lcom/obrezo/app/databinding/FragmentProcessingPaymentBinding;",
            0
        )
    }
}
