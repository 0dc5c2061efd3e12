/*
 * Builds a ScreenBinding from an already inflated root view. It finds each required child by
 * resource ID and throws a NullPointerException naming the missing ID's resource. Lookups run in
 * three scopes: the root itself, a nested container whose children form a ContainerBinding, and a
 * nested layout whose children form a SwitchableLayoutBinding. Both nested bindings are built
 * first and then handed to the final ScreenBinding, together with the views found directly under
 * the root.
 */
package app.dispatch2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.premium.databinding.ContainerBinding
import app.premium.databinding.KindLinearBinding
import app.premium.databinding.ScreenBinding
import app.premium.databinding.SwitchableLayoutBinding
import views.ViewLookup

/**
 * The class holds no state, so the single FACTORY instance can be shared; each call returns a new
 * binding for the view passed in.
 */
class MyAccountBindingFactory : Function1<View, ScreenBinding> {
    override operator fun invoke(view: View): ScreenBinding {
        // vid is reassigned before every lookup and read again in the error branch, so the message
        // always names the resource of the ID that was not found.
        var vid = 2131362002
        val upsellView = ViewLookup.findChild(vid, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))
        // The cast to LinearLayout throws ClassCastException if this child has another type. The 4
        // is passed to KindLinearBinding unchanged.
        val upsell = KindLinearBinding(upsellView as LinearLayout, 4)

        vid = 2131362571
        // The `as LinearLayout?` cast lets a missing view reach the elvis check as null. A view of
        // the wrong type still fails, but with a ClassCastException rather than the
        // NullPointerException.
        val accountSupSubsView = ViewLookup.findChild(vid, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131362736
        val scrollViewView = ViewLookup.findChild(vid, view) as ScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131362738
        // Kept as a plain View for now, because it is needed first as the parent for the next five
        // lookups and is only cast when the ContainerBinding is built.
        val containerRootView = ViewLookup.findChild(vid, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))
        vid = 2131362742
        // From here on the search runs inside containerRootView, not the root. These IDs must
        // therefore sit inside that container, and the error text uses the container's resources.
        val accountSupSodImageViewView = ViewLookup.findChild(vid, containerRootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + containerRootView.resources.getResourceName(vid))
        vid = 2131362743
        val accountSupSodPriceViewView = ViewLookup.findChild(vid, containerRootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + containerRootView.resources.getResourceName(vid))
        vid = 2131362744
        val accountSupSodTextViewView = ViewLookup.findChild(vid, containerRootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + containerRootView.resources.getResourceName(vid))
        vid = 2131362745
        val accountSupSodTrialTextViewView = ViewLookup.findChild(vid, containerRootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + containerRootView.resources.getResourceName(vid))
        vid = 2131362749
        val offersView = ViewLookup.findChild(vid, containerRootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + containerRootView.resources.getResourceName(vid))
        // containerRootView must be a LinearLayout or this cast throws. The trailing 0 is passed
        // to ContainerBinding as is.
        val container = ContainerBinding(containerRootView as LinearLayout, accountSupSodImageViewView, accountSupSodPriceViewView,
            accountSupSodTextViewView, accountSupSodTrialTextViewView, offersView, 0)

        vid = 2131362740
        // Root of the second nested layout; the next five lookups search only within it.
        val freePartnerSubscriptionLayoutRootView = ViewLookup.findChild(vid, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))
        vid = 2131362434
        // The result is discarded, yet a missing view here still aborts the whole binding.
        ViewLookup.findChild(vid, freePartnerSubscriptionLayoutRootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + freePartnerSubscriptionLayoutRootView.resources.getResourceName(vid))
        vid = 2131362435
        val freePartnerSubscriptionLayoutButtonUpgradeView = ViewLookup.findChild(vid, freePartnerSubscriptionLayoutRootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + freePartnerSubscriptionLayoutRootView.resources.getResourceName(vid))
        vid = 2131362739
        // Another presence-only check inside the nested layout; nothing is kept.
        ViewLookup.findChild(vid, freePartnerSubscriptionLayoutRootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + freePartnerSubscriptionLayoutRootView.resources.getResourceName(vid))
        vid = 2131362978
        // No cast is applied, so any View type is accepted for this child.
        val listenBetweenView = ViewLookup.findChild(vid, freePartnerSubscriptionLayoutRootView)
            ?: throw NullPointerException("Missing required view with ID: " + freePartnerSubscriptionLayoutRootView.resources.getResourceName(vid))
        vid = 2131363091
        val unlimitedTracksView = ViewLookup.findChild(vid, freePartnerSubscriptionLayoutRootView) as ComposeView?
            ?: throw NullPointerException("Missing required view with ID: " + freePartnerSubscriptionLayoutRootView.resources.getResourceName(vid))
        // The nested root must be a ConstraintLayout. Of the five children checked, only the
        // upgrade button, listenBetweenView and the ComposeView are kept.
        val freePartnerSubscriptionLayout = SwitchableLayoutBinding(
            freePartnerSubscriptionLayoutRootView as ConstraintLayout, freePartnerSubscriptionLayoutButtonUpgradeView,
            listenBetweenView, unlimitedTracksView)

        vid = 2131362750
        val accountSupSubsContainerView = ViewLookup.findChild(vid, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131362827
        // Required to exist under the root but not stored in the ScreenBinding; the same holds for
        // the next lookup.
        ViewLookup.findChild(vid, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131363216
        ViewLookup.findChild(vid, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))
        vid = 2131363217
        val subscriptionBundleTextHeaderView = ViewLookup.findChild(vid, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))
        vid = 2131363220
        val subscriptionBundleImageLogoView = ViewLookup.findChild(vid, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))
        vid = 2131363221
        val subscriptionBundleTextPriceView = ViewLookup.findChild(vid, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        // The root itself must be a FrameLayout. The binding receives the two nested bindings and
        // the directly found views in this constructor order.
        return ScreenBinding(
            view as FrameLayout, upsell, accountSupSubsView, scrollViewView,
            container, freePartnerSubscriptionLayout, accountSupSubsContainerView,
            subscriptionBundleTextHeaderView, subscriptionBundleImageLogoView, subscriptionBundleTextPriceView)
    }

    companion object {
        /**
         * One shared instance; every call on it behaves the same because the factory keeps nothing
         * between calls.
         */
        val FACTORY = MyAccountBindingFactory()
    }
}
