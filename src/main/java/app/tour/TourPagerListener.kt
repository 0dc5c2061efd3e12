/*
 * Page-change callback for a ViewPager2 that does one of two jobs, picked by the constructor used.
 * Kind 0 wraps a layout manager and, on each scroll frame, moves, pivots and scales every attached
 * child page. Kind 1 wraps the tour binding and fragment and, once scrolling settles, updates the
 * selected button and the view model's page counters. onPageSelected is empty for both kinds.
 */
package app.tour

import androidx.recyclerview.widget.LinearLayoutManager as h_2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as i_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.obrezo.app.ui.onboarding.tour.TourFragment
import com.obrezo.app.databinding.TourBinding as TourFragmentBinding
import pager.ScalePageTransformer

// Kind 0 applies the page transformer to the visible pages, kind 1 records tour progress.
class TourPagerListener : i_2 {

    val kind: Int
    val owner: Any
    /**
     * The first constructor leaves this null, so kind 0 changes no page until a
     * ScalePageTransformer is assigned here.
     */
    var target: Any? = null

    constructor(
        layoutManager: h_2
    ) {
        this.kind = 0
        this.owner = layoutManager
    }

    constructor(
        binding: TourFragmentBinding,
        fragment: TourFragment
    ) {
        this.kind = 1
        this.owner = binding
        this.target = fragment
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            0 -> {
                val layoutManager = this.owner as LinearLayoutManager
                this.target?.let {
                    val offset = -positionOffset
                    for (i in 0 until layoutManager.childCount) {
                        val child = layoutManager.getChildAt(i) ?: throw IllegalStateException(
                            "LayoutManager returned a null child at pos " + i + "/" + layoutManager.childCount + " while transforming pages"
                        )
                        val childPos = layoutManager.getPosition(child)
                        // Signed distance from the settled page: position 2 with positionOffset
                        // 0.25 gives -0.25 for child 2 and 0.75 for child 3.
                        val pagePosition = (childPos - position) + offset
                        val pagerMode = this.target as ScalePageTransformer
                        val maxPagerOffset = pagerMode.translationFactor * pagePosition
                        if ((pagerMode.viewPager as ViewPager2).orientation == 0) {
                            child.translationX = maxPagerOffset
                        } else {
                            child.translationY = maxPagerOffset
                        }
                        child.pivotX = if (pagePosition < 0.0f) child.width.toFloat() else 0.0f
                        child.pivotY = child.height.toFloat() / 2
                        val scale = 1 - (if (pagePosition < 0.0f) Math.abs(pagePosition) else 0.0f)
                        // Only pages left of the current one shrink: -0.25 maps to 0.975, anything
                        // at or below -1 clamps to 0.9, and pages on the right stay at 1.0.
                        val clampedScale = (scale / 10 + 0.9).coerceIn(0.9, 1.0).toFloat()
                        child.scaleX = clampedScale
                        child.scaleY = clampedScale
                    }
                }
            }
            1 -> {}
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> {}
            1 -> {
                val fragment = this.target as TourFragment
                // 0 is SCROLL_STATE_IDLE, so the counters change once per settled swipe rather
                // than on every scroll frame.
                if (state == 0) {
                    val index = (this.owner as TourFragmentBinding).viewPager.currentItem
                    fragment.updateSelectedButton(index)
                    val viewModel = fragment.viewModel
                    viewModel.currentPage = index
                    // pagesSeen never shrinks: settling on index 2 with pagesSeen 1 makes it 3,
                    // and going back to index 0 keeps it at 3.
                    viewModel.pagesSeen = Math.max(index + 1, viewModel.pagesSeen)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }
}
