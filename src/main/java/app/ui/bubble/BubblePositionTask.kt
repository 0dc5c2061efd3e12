/*
 * Recomputes the y offset of the bubble's dialog window from the current height of the helper's
 * root view, then writes the layout params back to the window. The Ref holders for side and
 * visible rectangle are shared with whoever created the task, so it reads their values as they
 * stand when it runs.
 */
package app.ui.bubble

import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import kotlin.jvm.internal.Ref

// Moves the bubble once its measured height differs from the recorded one
class BubblePositionTask(
    val helper: MessageBubble,
    val quiet_notifications: Ref.IntRef,
    val lp: WindowManager.LayoutParams?,
    val side: Ref.ObjectRef<BubbleSide>,
    val visibleRect: Ref.ObjectRef<Rect>,
    val arrow_padding: Float,
    val screenRect: Rect
) : Runnable {

    override fun run() {

        val view = helper.rootView
        val wm = helper.dialogWindow


        // quiet_notifications holds the height recorded earlier; when it still matches, lp is left
        // as it is.
        if (view.height != quiet_notifications.element) {
            if (helper.anchorView != null) {
                // BOTTOM places the bubble above the anchor: top 500, padding 8 and height 100
                // give y 392. Any other side places it below, at bottom plus padding.
                lp?.y = when (side.element) {
                    BubbleSide.BOTTOM -> {
                        (visibleRect.element.top - arrow_padding - view.height).toInt()
                    }
                    else -> (visibleRect.element.bottom + arrow_padding).toInt()
                }
            } else {
                // Without an anchor, the bubble is centred vertically on screenRect.
                lp?.y = screenRect.centerY() - view.height / 2
            }
            wm?.let {
                it.attributes = lp
            }
        }
        helper.logger.info("WLP: X: ${lp?.x}, Y ${lp?.y}. Width: ${lp?.width}. Height ${lp?.height}")
        // This runs whether or not the height changed, so the window is always made visible once
        // the task has run.
        wm?.decorView?.visibility = View.VISIBLE
    }
}
