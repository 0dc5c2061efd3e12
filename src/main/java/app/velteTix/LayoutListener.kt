/*
 * A global-layout listener that dispatches on kind: 0 reruns the fragment's layout-manager setup,
 * 1 forwards to the channels adapter, and any other value sends the main activity's measured
 * content width to its view model, skipping a width of 0.
 */
package app.velteTix

import android.view.ViewTreeObserver
import app.lambdas2.ChannelsAdapter
import app.layout.ContentWidth
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.velteTix.VelteTixFragment

class LayoutListener(val target: Any, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> (target as VelteTixFragment).setupLayoutManager()
            1 -> (target as ChannelsAdapter).handleGlobalLayout()
            else -> (target as MainActivity).apply {
                val mainViewModel = viewModel
                val measuredWidth = contentLayout.measuredWidth
                if (measuredWidth != 0) {
                    mainViewModel.contentWidthSink.send(ContentWidth(measuredWidth))
                }
            }
        }
    }
}
