package app.util

import android.view.View
import androidx.viewbinding.ViewBindings

/** The hand-written binders' view lookup: androidx ViewBindings with the id first. */
object ViewBindingUtils {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
