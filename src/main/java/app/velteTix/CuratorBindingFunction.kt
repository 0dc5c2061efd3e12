/*
 * Builds a FragmentVelteTixBinding from the fragment's root view by passing each child id and the
 * root to a.a_2.u and casting the result. The two recycler views may come back null and are
 * accepted, but a missing busyBar throws a NullPointerException naming the resource.
 */
package app.velteTix

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentVelteTixBinding

class CuratorBindingFunction : (View) -> FragmentVelteTixBinding {
    override fun invoke(view: View): FragmentVelteTixBinding {
        val recycleView = a.a_2.u(R.id.recycleView, view) as RecyclerView?
        val progressRecycler = a.a_2.u(R.id.progressRecycler, view) as RecyclerView?
        val busyBar = a.a_2.u(R.id.busyBar, view) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.busyBar))
        return FragmentVelteTixBinding(view as FrameLayout, recycleView, progressRecycler, busyBar)
    }

    companion object {
        /**
         * One shared instance serves every call, since the function keeps no state.
         */
        val instance = CuratorBindingFunction()
    }
}
