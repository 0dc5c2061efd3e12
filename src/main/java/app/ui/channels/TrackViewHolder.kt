/*
 * Holds a track item view sized to a size-by-size square and builds its view binding on demand.
 * bind looks up nine child views by id in a fixed order, nesting each lookup inside the previous
 * one's null check. It returns the binding only when all nine are present. Before each lookup
 * missingId is set to that lookup's id, so on failure it holds the first absent view's id.
 */
package app.ui.channels

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.premium.databinding.SimpleTrackBinding as TrackItemBinding
import ui.navigation.ItemViewHolder
import views.ViewFinder

class TrackViewHolder(
    val containerView: View,
    val size: Int,
    val enabled: Boolean
): ItemViewHolder(containerView) {

    /**
     * Runs at construction, so the square size is applied before the holder is ever bound.
     */
    init {
        containerView.updateLayoutParams {
            width = size
            height = size
        }
    }

    // Looks up each child view in turn; the first id that is missing is reported.
    fun bind(): TrackItemBinding {
        var missingId = 2131362116
        // The nullable casts pass null through, but they throw ClassCastException if a view exists
        // with an unexpected type.
        val firstImageView = ViewFinder.findChildViewById(2131362116, containerView) as ImageView?
        if (firstImageView != null) {
            missingId = 2131362118
            val firstView = ViewFinder.findChildViewById(2131362118, containerView)
            if (firstView != null) {
                missingId = 2131362124
                val firstTextView = ViewFinder.findChildViewById(2131362124, containerView) as TextView?
                if (firstTextView != null) {
                    missingId = 2131362415
                    val secondImageView = ViewFinder.findChildViewById(2131362415, containerView) as ImageView?
                    if (secondImageView != null) {
                        missingId = 2131362802
                        val secondTextView = ViewFinder.findChildViewById(2131362802, containerView) as TextView?
                        if (secondTextView != null) {
                            missingId = 2131363181
                            val thirdTextView = ViewFinder.findChildViewById(2131363181, containerView) as TextView?
                            if (thirdTextView != null) {
                                missingId = 2131363182
                                val secondView = ViewFinder.findChildViewById(2131363182, containerView)
                                if (secondView != null) {
                                    missingId = 2131363187
                                    val fourthTextView = ViewFinder.findChildViewById(2131363187, containerView) as TextView?
                                    if (fourthTextView != null) {
                                        missingId = 2131363188
                                        val thirdView = ViewFinder.findChildViewById(2131363188, containerView)
                                        // The binding is built only when this ninth lookup
                                        // succeeds. Each call to bind repeats all the lookups and
                                        // returns a new binding.
                                        if (thirdView != null) {
                                            // The root is cast to ConstraintLayout, so a
                                            // containerView of another type throws
                                            // ClassCastException even when all the children exist.
                                            return TrackItemBinding(
                                                containerView as ConstraintLayout,
                                                firstImageView,
                                                firstView,
                                                firstTextView,
                                                secondImageView,
                                                secondTextView,
                                                thirdTextView,
                                                secondView,
                                                fourthTextView,
                                                thirdView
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
        // Reached only when some lookup returned null. getResourceName turns the last assigned id
        // into its resource name for the message, and throws NotFoundException itself if the id is
        // not a resource.
        val resourceName = containerView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
