// Stand-in for the de.hafas sliding-up panel library, which no registry serves: a small working
// layout with the members the app calls. Its first child is the main content, its second the
// panel, which shows its top panelHeight pixels when collapsed, fills the layout when expanded
// and is gone when hidden.
package de.hafas.slidinguppanel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class SlidingUpPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    enum class PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    interface PanelSlideListener {
        fun onPanelSlide(panel: View, slideOffset: Float)
        fun onPanelStateChanged(panel: View, previousState: PanelState, newState: PanelState)
    }

    private val listeners = mutableListOf<PanelSlideListener>()

    var panelHeight: Int = (64 * resources.displayMetrics.density).toInt()

    var panelState: PanelState = PanelState.COLLAPSED
        set(value) {
            val previous = field
            if (previous == value || value == PanelState.DRAGGING) return
            field = value
            requestLayout()
            val panel = getChildAt(1) ?: return
            val offset = when (value) {
                PanelState.EXPANDED -> 1f
                PanelState.HIDDEN -> -1f
                else -> 0f
            }
            listeners.toList().forEach {
                it.onPanelSlide(panel, offset)
                it.onPanelStateChanged(panel, previous, value)
            }
        }

    fun addPanelSlideListener(listener: PanelSlideListener) {
        listeners.add(listener)
    }

    fun removePanelSlideListener(listener: PanelSlideListener) {
        listeners.remove(listener)
    }

    // As the library does with its drag view: a tap on the collapsed panel expands it.
    override fun onFinishInflate() {
        super.onFinishInflate()
        getChildAt(1)?.setOnClickListener { if (panelState == PanelState.COLLAPSED) panelState = PanelState.EXPANDED }
    }

    private fun visiblePanelHeight(height: Int) = when (panelState) {
        PanelState.EXPANDED -> height
        PanelState.HIDDEN -> 0
        else -> minOf(panelHeight, height)
    }

    // Children carry margins (the app sets the content's bottom margin to the player bar's height).
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)
    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        getChildAt(0)?.measure(exactWidth, MeasureSpec.makeMeasureSpec(height - visiblePanelHeight(height), MeasureSpec.EXACTLY))
        getChildAt(1)?.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val height = b - t
        val top = height - visiblePanelHeight(height)
        getChildAt(0)?.layout(0, 0, r - l, top)
        getChildAt(1)?.layout(0, top, r - l, top + height)
    }
}
