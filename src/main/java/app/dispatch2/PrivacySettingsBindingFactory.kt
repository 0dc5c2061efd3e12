/*
 * Builds a PrivacySettingsViewBinding from an inflated root by finding each required child by ID.
 * If a child is missing, it throws a NullPointerException naming the resource; a child of the
 * wrong type fails its cast instead. The scroll view is only checked for presence and is not
 * stored in the binding.
 */
package app.dispatch2

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.premium.databinding.PrivacySettingsViewBinding
import views.ViewLookup

class PrivacySettingsBindingFactory: Function1<View, PrivacySettingsViewBinding> {
    override operator fun invoke(view: View): PrivacySettingsViewBinding {
        // vid is reused for every lookup, so the error message refers to the ID that just failed.
        var vid = 2131362219
        val privacyLinksTextViewView = ViewLookup.findChild(vid, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131362770 // newslettersProgressBar
        val newslettersProgressBarView = ViewLookup.findChild(vid, view) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131362771 // newslettersSwitch
        val newslettersSwitchView = ViewLookup.findChild(vid, view) as SwitchCompat?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131362795 // offersAndPromotionsProgressBar
        val offersAndPromotionsProgressBarView = ViewLookup.findChild(vid, view) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131362796 // offersAndPromotionsSwitch
        val offersAndPromotionsSwitchView = ViewLookup.findChild(vid, view) as SwitchCompat?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        vid = 2131362964
        // The result is discarded, but its absence still aborts binding.
        ViewLookup.findChild(vid, view) as ScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))

        // The root must be a RelativeLayout. The five children are passed in the binding's
        // constructor order.
        return PrivacySettingsViewBinding(view as RelativeLayout,
            privacyLinksTextViewView,
            newslettersProgressBarView,
            newslettersSwitchView,
            offersAndPromotionsProgressBarView,
            offersAndPromotionsSwitchView)
    }

    companion object {
        /**
         * Single shared instance; the factory keeps no state between calls.
         */
        val FACTORY = PrivacySettingsBindingFactory()
    }
}
