/*
 * Turns a root view into a FragmentRadioShowDetailsBinding by casting it to RecyclerView and
 * passing it as both root and list, so any other root throws ClassCastException; instance is one
 * shared factory.
 */
package app.radio2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.premium.databinding.FragmentRadioShowDetailsBinding

class ShowDetailsBindingFactory : (View) -> FragmentRadioShowDetailsBinding {

    override fun invoke(binding: View): FragmentRadioShowDetailsBinding {
        val recyclerView = binding as RecyclerView
        return FragmentRadioShowDetailsBinding(recyclerView, recyclerView)
    }

    companion object {
        val instance = ShowDetailsBindingFactory()
    }
}
