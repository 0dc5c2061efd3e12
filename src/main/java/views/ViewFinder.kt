package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** A binding's child lookup by id: ViewBindings.findChildViewById with the id first. */
object ViewFinder {
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
