/*
 * Inflates a bubble layout into a transparent BubbleDialog, wires its close and dismiss listeners,
 * and positions the dialog window next to an anchor view inside a target or visible screen area.
 * show() must set visible before updatePosition does any work. An earlier call to updatePosition
 * only records pendingLayout, and show then posts a follow-up task. updatePosition measures the
 * frame, anchor, arrow offset and side, and hands them in Ref holders to a PositionTask posted on
 * rootView. While a layout is pending, the window's decor view stays invisible.
 */
package app.ui.bubble

import N1.c_2
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.logfile.TaggedLogger
import app.ui.privacy.PrivacySettingsDismissListener
import db.CredentialSignOutTask
import dialog.BubbleDialog
import kotlin.jvm.internal.Ref
import tasks.PositionTask

class MessageBubble(
    val context: Context,
    layout_resource: Int
) {
    val bubbleDialog: BubbleDialog
    val rootView: View
    val bubble: View?
    val message: TextView?
    val title: TextView?
    val upArrow: ImageView?
    val downArrow: ImageView?
    val closeIcon: ImageButton?
    val dialogWindow: Window?

    var padding: Int = 0
    val arrow_size: Int

    val margin: Int

    var arrowGravity: BubbleSide? = null
    var visible: Boolean = false
    /**
     * Set when updatePosition runs before show. show checks it to defer revealing the window.
     */
    var pendingLayout: Boolean = false
    var dismissed: Boolean = false



    var anchorView: View? = null
    var bubbleStyle: BubbleStyle? = null

    /**
     * Changed only through setGravity, which also pushes the value into the window attributes.
     */
    var gravity: Int = Gravity.NO_GRAVITY
        private set
    var targetView: View? = null
    /**
     * The arrow offset starts as this fraction of the visible frame width; 1080 px gives 54.
     */
    val widthRatio: Double
    val logger: TaggedLogger


    init {
        logger = TaggedLogger("BubbleMessage")
        widthRatio = 0.05
        arrow_size = 4

        // Passing a null parent means the root element's own layout params are not applied.
        rootView = LayoutInflater.from(context).inflate(layout_resource, null)
        bubble = rootView.findViewById<View>(R.id.autoCloseLayout)
        rootView.findViewById<ImageView>(R.id.CTInappAutoCloseIconImageView)
        title = rootView.findViewById(R.id.CTInappAutoCloseTitleTextView)
        message = rootView.findViewById(R.id.CTInappAutoCloseMessageTextView)
        upArrow = rootView.findViewById(2131363171)
        downArrow = rootView.findViewById(2131362057)
        closeIcon = rootView.findViewById(R.id.closeImageView)
        closeIcon?.setOnClickListener(BubbleClickListener(this, 0))

        bubbleDialog = BubbleDialog(context, R.style.TransparentBubbleDialogStyle)
        bubbleDialog.setContentView(rootView)

        bubbleDialog.setCancelable(true)
        // Touches outside cancel the dialog only when the layout has no close icon.
        bubbleDialog.setCanceledOnTouchOutside(closeIcon == null)
        bubbleDialog.bubbleView = rootView.findViewById(R.id.autoCloseLayout)
        dialogWindow = bubbleDialog.window
        bubbleDialog.setOnDismissListener(PrivacySettingsDismissListener(this, 1))
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Keeps the window transparent, undimmed and focusable. With a close icon,
            // FLAG_NOT_TOUCH_MODAL lets touches outside the bubble reach the windows behind it.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            if (closeIcon != null) {
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            }
        }

        context.resources.getDimensionPixelSize(R.dimen.ct_bubble_arrow_size_regular)
        margin =
            context.resources.getDimensionPixelSize(R.dimen.ct_bubble_padding_regular)
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
        if (dialogWindow != null) {
            // The attributes are read, changed and reassigned, because the window applies a change
            // only on reassignment.
            var wlp: WindowManager.LayoutParams? = dialogWindow.attributes
            wlp?.apply {
                this.gravity = this@MessageBubble.gravity
            }
            dialogWindow.attributes = wlp
        }
    }

    /**
     * Acts only when a close icon exists. It hides the icon, lets outside touches cancel the
     * dialog and clears NOT_TOUCH_MODAL, so those touches reach the dialog instead of passing
     * through.
     */
    fun disableDismiss() {
        closeIcon?.let {
            it.visibility = View.GONE
            bubbleDialog.setCancelable(true)
            bubbleDialog.setCanceledOnTouchOutside(true)
            if (false) {
                dialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            } else {
                dialogWindow?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            }
        }
    }

    fun updatePosition() {
        if (!visible) {
            pendingLayout = true
            return
        }
        pendingLayout = false

        val dm = context.resources.displayMetrics
        val padding_px = margin
        val hp = padding_px / 2
        var decorRect = Rect()

        // For a non-Activity context, decorRect stays empty, so the offsets below become plain
        // screen coordinates.
        if (context is Activity) {
            context.window?.run {
                decorView?.getWindowVisibleDisplayFrame(decorRect)
            }
        }


        val screenRect = Rect(decorRect.left, decorRect.top, decorRect.right, decorRect.bottom)

        // Narrows screenRect to the target's bounds relative to the frame. A target at screen y
        // 300 with a frame top of 50 gets top 250.
        targetView?.run {
            val l = intArrayOf(0, 0)
            getLocationOnScreen(l)

            screenRect.left = l[0] - decorRect.left
            screenRect.top = l[1] - decorRect.top
            screenRect.right = screenRect.left + width
            screenRect.bottom = screenRect.top + height
        }


        setGravity(Gravity.LEFT or Gravity.TOP)

        // Holders shared with the layout task posted below
        val visibleRect = Ref.ObjectRef<Rect>()
        visibleRect.element = Rect()


        anchorView?.run {
            val a = intArrayOf(0, 0)
            getLocationOnScreen(a)
            val ax = a[0] - decorRect.left
            val ay = a[1] - decorRect.top
            val ax2 = a[0] + width - decorRect.left
            val ay2 = a[1] + height - decorRect.top
            visibleRect.element = Rect(ax, ay, ax2, ay2)
        }

        val arrow_px = Ref.DoubleRef()
        arrow_px.element = widthRatio * decorRect.width()

        anchorView?.run {
            val anchorX = visibleRect.element.centerX()
            val arrowX = screenRect.left + arrow_px.element
            // hp * 2 is the margin rounded down to even; a margin of 17 gives 16. With left 0,
            // arrow 54, anchor centre 40 and margin 16, 54 > 24, so the arrow moves to 24. The
            // second branch pulls the arrow in from the right edge in the same way.
            if (arrowX > anchorX - hp * 2) {
                arrow_px.element = (anchorX - hp * 2 - screenRect.left).toDouble()
            } else if (screenRect.right - arrow_px.element < anchorX + padding_px) {
                arrow_px.element =
                    (screenRect.right - hp * 2 - anchorX).toDouble()
            }
        }

        val side = Ref.ObjectRef<BubbleSide>()
        side.element = BubbleSide.NONE


        // An anchor wholly in the upper half gives TOP, one wholly in the lower half gives BOTTOM,
        // and one straddling the middle stays NONE.
        anchorView?.run {
            if (visibleRect.element.bottom < screenRect.height() / 2) {
                side.element = BubbleSide.TOP
            } else if (visibleRect.element.top > screenRect.height() / 2) {
                side.element = BubbleSide.BOTTOM
            }
        }

        bubbleStyle?.run {
            // The !! throws if a style is set without edgeOffsetRes.
            screenRect.left += context.resources.getDimensionPixelSize(edgeOffsetRes!!)
        }

        // The task runs later from the view's message queue, so it reads the Ref holders as they
        // are then.
        rootView.post(
            PositionTask(
                this, dm, side, screenRect,
                visibleRect, arrow_px, 1
            )
        )

    }

    fun show() {
        bubbleDialog.show()
        visible = true
        // The window stays hidden until a later step sets it VISIBLE: the else branch below or a
        // posted task.
        dialogWindow?.decorView?.visibility = View.INVISIBLE
        bubbleStyle?.run {
            val checked = cornerRadiusRes!!
            val r = bubble?.resources?.getDimensionPixelSize(checked)?.toFloat() ?: 0f
            // Eight values give the x and y radius for each of the four corners.
            val shape = ShapeDrawable(RoundRectShape(floatArrayOf(r, r, r, r, r, r, r, r), null, null))
            shape.paint.color = c_2.getColor(context, R.color.ct_bubble_background_grey)
            bubble?.background = shape
        }

        bubbleStyle?.run {
            val checked = lineSpacingRes!!
            val textSpacing = message?.resources?.getDimensionPixelSize(R.dimen.ct_bubble_title_spacing_regular) ?: 0
            val lineSpacing = message?.resources?.getDimensionPixelSize(checked) ?: 0

            // The extra line spacing is the title spacing plus the style's line spacing, with the
            // multiplier left at 1.
            message?.setLineSpacing((textSpacing + lineSpacing).toFloat(), 1f)
        }
        bubbleStyle?.run {
            val layoutParams = bubble?.layoutParams
            layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        title?.visibility = View.GONE
        title?.isSelected = true
        message?.isSelected = true

        bubble?.setOnClickListener(BubbleClickListener(this, 1))

        // If updatePosition was called before show, revealing the window is deferred to a task
        // posted on the bubble; otherwise it is shown at once.
        if (pendingLayout) {
            bubble?.post(CredentialSignOutTask(this, 14))
        } else {
            dialogWindow?.decorView?.visibility = View.VISIBLE
        }

    }

}
