/*
 * Builds a QualitySettingsViewBinding by finding the selector container and its list by ID. A
 * missing child raises a NullPointerException naming the resource, and a child of the wrong type
 * fails its cast.
 */
package app.dispatch2

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.premium.databinding.QualitySettingsViewBinding
import views.ViewLookup

class QualitySettingsBindingFactory : Function1<View, QualitySettingsViewBinding> {

  override operator fun invoke(view: View): QualitySettingsViewBinding {
    val vid1 = 2131362914
    val selectorContainer = ViewLookup.findChild(vid1, view) as RelativeLayout? ?: run {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid1))
    }

    val vid = 2131362921
    val selectorList = ViewLookup.findChild(vid, view) as RecyclerView? ?: run {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(vid))
    }

    // The root itself must be a LinearLayout, else a ClassCastException is thrown.
    return QualitySettingsViewBinding(view as LinearLayout, selectorContainer, selectorList)
  }

  companion object {
    val FACTORY = QualitySettingsBindingFactory()
  }
}
