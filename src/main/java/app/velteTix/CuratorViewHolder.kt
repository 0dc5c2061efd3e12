/*
 * Holds a curator header row and rebuilds a CuratorItemRowBinding from it on request. bindViews
 * finds each child by numeric resource id with ViewBindings.findChildViewById and keeps nothing,
 * so every call repeats the whole search; the adapter calls it twice per bind. A missing required
 * child ends the bind with a NullPointerException carrying the resource name.
 */
package app.velteTix

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obrezo.app.databinding.CuratorItemRowBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2
import androidx.viewbinding.ViewBindings as a_2

class CuratorViewHolder(val containerView: View) : s0_2(containerView) {
    companion object { val viewType = 0 }

    fun bindViews(): CuratorItemRowBinding {
        val view = containerView
        val curatorImage = a_2.findChildViewById<View>(view, 2131362021) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362021))
        // This child must exist but is not kept in the binding, so the check only makes a layout
        // without it fail here.
        if ((a_2.findChildViewById<View>(view, 2131362023) as ImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362023))
        }
        val textCurator = a_2.findChildViewById<View>(view, 2131362212) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362212))
        val detailText = a_2.findChildViewById<View>(view, 2131362230) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362230))
        if ((a_2.findChildViewById<View>(view, 2131362741) as LinearLayout?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362741))
        }
        val videoNum = a_2.findChildViewById<View>(view, 2131362857) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362857))
        // This child may be absent: a null is accepted here, and the view is not passed into the
        // binding.
        val optionalLayout = a_2.findChildViewById<View>(view, 2131362876) as LinearLayout?
        val followerNum = a_2.findChildViewById<View>(view, 2131362877) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362877))
        if ((a_2.findChildViewById<View>(view, 2131362882) as TextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362882))
        }
        val shareButton = a_2.findChildViewById<View>(view, 2131362990)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362990))
        val staffIndicatorView = a_2.findChildViewById<View>(view, 2131363072) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363072))
        val footerView = a_2.findChildViewById<View>(view, 2131363084)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363084))
        // The root must be a LinearLayout, or the cast throws ClassCastException before the
        // binding is built.
        return CuratorItemRowBinding(view as LinearLayout, curatorImage, textCurator, detailText, videoNum,
                followerNum, shareButton, staffIndicatorView, footerView)
    }
}
