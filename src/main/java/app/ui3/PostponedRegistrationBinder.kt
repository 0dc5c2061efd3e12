/*
 * Binds the postponed-registration layout by looking up three required child views and wrapping
 * them with the root in a holder.
 */
package app.ui3

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.premium.databinding.AdapterHolder

object PostponedRegistrationBinder {
    fun bind(rootView: View): AdapterHolder {
        // resId always holds the ID looked up last, so the exception names the first view that was
        // missing.
        var resId = R.id.data
        val dataView = ViewBindings.findChildViewById<View>(rootView, resId)
        if (dataView != null) {
            resId = R.id.duration
            val durationView = ViewBindings.findChildViewById<Button>(rootView, resId)
            if (durationView != null) {
                resId = R.id.error
                val errorView = ViewBindings.findChildViewById<ConstraintLayout>(rootView, resId)
                if (errorView != null) {
                    // The root must be a RelativeLayout; any other type makes this cast throw.
                    return AdapterHolder(rootView as RelativeLayout, dataView, durationView, errorView)
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(resId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
