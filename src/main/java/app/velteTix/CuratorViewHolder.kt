package app.velteTix

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obrezo.app.databinding.CuratorItemRowBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

class CuratorViewHolder(val containerView: View) : s0_2(containerView) {
    companion object { val viewType = 0 }

    /**
     * Views are looked up again on each call. A required id that is missing throws an NPE naming
     * its resource.
     */
    fun bindViews(): CuratorItemRowBinding {
        val view = containerView
        val curatorImage = a.a_2.u(2131362021, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362021))
        // This view must exist even though it is not kept in the binding.
        if ((a.a_2.u(2131362023, view) as ImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362023))
        }
        val textCurator = a.a_2.u(2131362212, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362212))
        val detailText = a.a_2.u(2131362230, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362230))
        if ((a.a_2.u(2131362741, view) as LinearLayout?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362741))
        }
        val videoNum = a.a_2.u(2131362857, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362857))
        // This layout may be absent, and it is not passed to the binding.
        val optionalLayout = a.a_2.u(2131362876, view) as LinearLayout?
        val followerNum = a.a_2.u(2131362877, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362877))
        if ((a.a_2.u(2131362882, view) as TextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362882))
        }
        // shareButton and footerView are not cast, so any View type is accepted.
        val shareButton = a.a_2.u(2131362990, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362990))
        val staffIndicatorView = a.a_2.u(2131363072, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363072))
        val footerView = a.a_2.u(2131363084, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363084))
        // The root view must be a LinearLayout, or this cast throws.
        return CuratorItemRowBinding(view as LinearLayout, curatorImage, textCurator, detailText, videoNum,
                followerNum, shareButton, staffIndicatorView, footerView)
    }
}
