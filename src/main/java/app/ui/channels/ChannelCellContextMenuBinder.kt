/*
 * Builds a ChannelCellContextMenuBinding from an inflated menu view by finding each required child
 * by id in a fixed order. Every lookup is nested inside the success of the previous one, and `id`
 * is set just before each lookup. The first missing child therefore stops the chain, and the code
 * falls through to a NullPointerException naming that child. A binding is returned only when all
 * eleven kept children are found and the root is a LinearLayout.
 */
package app.ui.channels

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ViewBindingUtils
import com.obrezo.app.R
import app.premium.databinding.ChannelCellContextMenuBinding

/**
 * Because it is an object implementing the function type, it can be passed as a view-to-binding
 * mapper or called directly as ChannelCellContextMenuBinder(view).
 */
object ChannelCellContextMenuBinder : (View) -> ChannelCellContextMenuBinding {
    override fun invoke(view: View): ChannelCellContextMenuBinding {
        // Id of the view being looked up, reported if it is missing
        var id = R.id.channelImageView
        // The cast is `as ImageView?`, not `as?`, so a view with this id but of another class
        // throws ClassCastException here instead of reaching the missing-view message.
        val channelImageView = ViewBindingUtils.findChildViewById(R.id.channelImageView, view) as ImageView?
        if (channelImageView != null) {
            id = R.id.channelName
            val channelName = ViewBindingUtils.findChildViewById(R.id.channelName, view) as TextView?
            if (channelName != null) {
                id = R.id.contextFollowChannelContainer
                val contextFollowChannelContainer = ViewBindingUtils.findChildViewById(R.id.contextFollowChannelContainer, view) as LinearLayout?
                if (contextFollowChannelContainer != null) {
                    id = R.id.contextFollowChannelIcon
                    val contextFollowChannelIcon = ViewBindingUtils.findChildViewById(R.id.contextFollowChannelIcon, view) as ImageView?
                    if (contextFollowChannelIcon != null) {
                        id = R.id.contextFollowChannelText
                        val contextFollowChannelText = ViewBindingUtils.findChildViewById(R.id.contextFollowChannelText, view) as TextView?
                        if (contextFollowChannelText != null) {
                            id = R.id.contextActionsContainer
                            val contextActionsContainer = ViewBindingUtils.findChildViewById(R.id.contextActionsContainer, view) as LinearLayout?
                            if (contextActionsContainer != null) {
                                id = R.id.contextMenuTitle
                                // The title only has to exist. It is looked up between the actions
                                // container and the play row, so its absence is reported before
                                // any play-row view is checked.
                                if (ViewBindingUtils.findChildViewById(R.id.contextMenuTitle, view) as TextView? != null) {
                                    id = R.id.playChannelContainer
                                    val playChannelContainer = ViewBindingUtils.findChildViewById(R.id.playChannelContainer, view) as LinearLayout?
                                    if (playChannelContainer != null) {
                                        id = R.id.contextPlayChannelIcon
                                        val contextPlayChannelIcon = ViewBindingUtils.findChildViewById(R.id.contextPlayChannelIcon, view) as ImageView?
                                        if (contextPlayChannelIcon != null) {
                                            id = R.id.contextPlayChannelText
                                            val contextPlayChannelText = ViewBindingUtils.findChildViewById(R.id.contextPlayChannelText, view) as TextView?
                                            if (contextPlayChannelText != null) {
                                                id = R.id.playbackStateLoader
                                                val playbackStateLoader = ViewBindingUtils.findChildViewById(R.id.playbackStateLoader, view) as FrameLayout?
                                                if (playbackStateLoader != null) {
                                                    id = R.id.nonPremiumUserContainer
                                                    val nonPremiumUserContainer = ViewBindingUtils.findChildViewById(R.id.nonPremiumUserContainer, view) as LinearLayout?
                                                    if (nonPremiumUserContainer != null) {
                                                        // Arguments follow the binding constructor's order
                                                        // with the root first. The root cast runs only after
                                                        // every child was found, so a root that is not a
                                                        // LinearLayout throws ClassCastException at this
                                                        // point.
                                                        return ChannelCellContextMenuBinding((view as LinearLayout), channelImageView, channelName, contextFollowChannelContainer, contextFollowChannelIcon, contextFollowChannelText, contextActionsContainer, playChannelContainer, contextPlayChannelIcon, contextPlayChannelText, playbackStateLoader, nonPremiumUserContainer)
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
        // This line is reached only when a lookup returned null. For example, if channelName is
        // absent, `id` still holds R.id.channelName from the assignment before that lookup, and
        // getResourceName turns it into its full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
