/*
 * Builds the channels-list view binding from an inflated root by finding seven required child
 * views in a fixed order. Each step stores the id it is about to look up in missingId. A null
 * result skips every later step, so the error thrown at the end names the first absent view.
 */
package app.ui.channels

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import app.premium.databinding.FragmentChannelsListBinding

object ChannelsListBindFunction : (View) -> FragmentChannelsListBinding {
    override fun invoke(view: View): FragmentChannelsListBinding {
        // Id of the view that is looked up next, reported when it is missing
        var missingId = 2131361972
        // A view of another type makes the cast throw ClassCastException instead of counting as
        // missing.
        val activityIndicator = ViewFinder.findChildViewById(2131361972, view) as ProgressBar?
        if (activityIndicator != null) {
            missingId = 2131362125
            val channelsList = ViewFinder.findChildViewById(2131362125, view) as RecyclerView?
            if (channelsList != null) {
                missingId = 2131362150
                val collapsedPremiumBannerLabel = ViewFinder.findChildViewById(2131362150, view) as TextView?
                if (collapsedPremiumBannerLabel != null) {
                    missingId = 2131362294
                    val layout = ViewFinder.findChildViewById(2131362294, view) as LinearLayout?
                    if (layout != null) {
                        missingId = 2131362774
                        val label = ViewFinder.findChildViewById(2131362774, view) as TextView?
                        if (label != null) {
                            missingId = 2131362887
                            val button = ViewFinder.findChildViewById(2131362887, view) as Button?
                            if (button != null) {
                                missingId = 2131363156
                                val secondLabel = ViewFinder.findChildViewById(2131363156, view) as TextView?
                                if (secondLabel != null) {
                                    // Reached only when every lookup found its view; the root
                                    // itself must be a ConstraintLayout, or this cast throws.
                                    return FragmentChannelsListBinding(
                                        view as ConstraintLayout,
                                        activityIndicator,
                                        channelsList,
                                        collapsedPremiumBannerLabel,
                                        layout,
                                        label,
                                        button,
                                        secondLabel
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, say, the channels list is absent, missingId was last set to its id just before that
        // lookup, so the message reports the list's resource name; getResourceName itself throws
        // if the id has no resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
