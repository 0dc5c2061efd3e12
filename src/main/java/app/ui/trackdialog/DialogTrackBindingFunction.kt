/*
 * Turns an inflated track dialog root view into a DialogTrackBinding by looking up each required
 * child by resource id, in a fixed order. Each lookup result is null-checked before the next one
 * is tried, and the id variable always holds the id of the lookup in progress. If any lookup
 * yields null, control drops out of the nested checks and a NullPointerException names that id's
 * resource. The shared INSTANCE lets callers pass this object wherever a (View) ->
 * DialogTrackBinding is expected.
 */
package app.ui.trackdialog

import a.a_2
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.obrezo.app.databinding.DialogTrackBinding
import app.premium.databinding.KindLinearBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * It is both a function reference, whose name and signature are reported by FunctionReferenceImpl,
 * and a plain function value from View to DialogTrackBinding.
 */
class DialogTrackBindingFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (View) -> DialogTrackBinding {
    /**
     * Only the first missing view is reported, because every later lookup sits inside the branch
     * of the one before it; for example, if the lookup for 2131361848 yields null, none of the
     * later ids is tried and the message names 2131361848.
     */
    override fun invoke(view: View): DialogTrackBinding {

            // The id is reassigned before each lookup so that the exception after the nested
            // checks can name whichever lookup failed.
            var id = 2131361845
            val firstActionView = a_2.u(id, view)
            if (firstActionView != null) {
                // A non-null view that is not a LinearLayout throws ClassCastException here rather
                // than the NullPointerException below. The same holds for every later cast.
                val firstActionBinding = KindLinearBinding(firstActionView as LinearLayout, 1)
                id = 2131361848
                val secondActionView = a_2.u(id, view)
                if (secondActionView != null) {
                    val secondActionBinding = KindLinearBinding(secondActionView as LinearLayout, 6)
                    id = 2131361849
                    // The nullable cast lets a missing view reach the null check, but a view of
                    // the wrong type still fails with ClassCastException.
                    val firstActionTextView = a_2.u(id, view) as TextView?
                    if (firstActionTextView != null) {
                        id = 2131361850
                        val secondActionTextView = a_2.u(id, view) as TextView?
                        if (secondActionTextView != null) {
                            id = 2131361851
                            val votedDownView = a_2.u(id, view)
                            if (votedDownView != null) {
                                val votedDownBinding = KindLinearBinding(votedDownView as LinearLayout, 2)
                                id = 2131361852
                                val votedUpView = a_2.u(id, view)
                                if (votedUpView != null) {
                                    val votedUpBinding = KindLinearBinding(votedUpView as LinearLayout, 7)
                                    id = 2131361853
                                    // This child is kept as a plain View, so any view type is
                                    // accepted here.
                                    val divider = a_2.u(id, view)
                                    if (divider != null) {
                                        id = 2131361854
                                        val actionShareTextView = a_2.u(id, view) as AppCompatTextView?
                                        if (actionShareTextView != null) {
                                            id = 2131362554
                                            val likeProgressBar = a_2.u(id, view) as ProgressBar?
                                            if (likeProgressBar != null) {
                                                id = 2131362994
                                                val shareProgressBar = a_2.u(id, view) as ProgressBar?
                                                if (shareProgressBar != null) {
                                                    id = 2131363180
                                                    val imageView = a_2.u(id, view) as ImageView?
                                                    if (imageView != null) {
                                                        id = 2131363183
                                                        val firstTextView = a_2.u(id, view) as TextView?
                                                        if (firstTextView != null) {
                                                            id = 2131363189
                                                            val secondTextView = a_2.u(id, view) as TextView?
                                                            if (secondTextView != null) {
                                                                id = 2131363240
                                                                val voteSection = a_2.u(id, view) as LinearLayout?
                                                                if (voteSection != null) {
                                                                    // All fourteen children were found at this point.
                                                                    // The root itself must be a LinearLayout or this
                                                                    // cast throws.
                                                                    return DialogTrackBinding(
                                                                        view as LinearLayout,
                                                                        firstActionBinding,
                                                                        secondActionBinding,
                                                                        firstActionTextView,
                                                                        secondActionTextView,
                                                                        votedDownBinding,
                                                                        votedUpBinding,
                                                                        divider,
                                                                        actionShareTextView,
                                                                        likeProgressBar,
                                                                        shareProgressBar,
                                                                        imageView,
                                                                        firstTextView,
                                                                        secondTextView,
                                                                        voteSection
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null. At that point id still holds the
            // id that was being looked up, and getResourceName turns it into its resource name for
            // the message.
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)

    }

    companion object {
        /**
         * The arity is 1 and the owner is DialogTrackBinding, so the reference describes
         * DialogTrackBinding.bind(View), which is the JVM signature given here.
         */
        @JvmField
        val INSTANCE = DialogTrackBindingFunction(
            1,
            DialogTrackBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lcom/obrezo/app/databinding/DialogTrackBinding;",
            0
        )
    }

}
