/*
 * Draws a caption over the bottom fifth of a tile, on a gradient from transparent to black.
 * onSizeChanged works out the overlay rectangle, gradient paint, text position and text size from
 * the new size and padding offsets, and onDraw only uses them. Nothing is drawn until a size has
 * been set and overlayText is non-null.
 */
package com.obrezo.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.obrezo.app.R
import fonts.ContextHolder
import kotlin.math.min

class ImageTileView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  private var textPaint: Paint
  private var gradientPaint: Paint? = null
  var overlayText: String? = null
    set(value) {
      field = value
      // Setting the text only triggers a redraw. Position and size stay as computed at the last
      // size change.
      invalidate()
    }
  private var overlayRect: RectF = RectF()
  private var textX: Float = 0.toFloat()
  private var textY: Float = 0.toFloat()

  init {
    textPaint = Paint()
    // The caption text is opaque white.
    textPaint.setARGB(255, 255, 255, 255)
    textPaint.typeface = ContextHolder.getFont(context, R.font.encode_sans_normal_500_medium)
    textPaint.isAntiAlias = true

    val tempRect = Rect()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (gradientPaint != null && overlayText != null) {
      canvas.drawRect(overlayRect, gradientPaint!!)
      canvas.drawText(overlayText!!, textX, textY, textPaint)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
    super.onSizeChanged(w, h, oldW, oldH)

    val startX = getLeftPaddingOffset()
    val startY = getTopPaddingOffset()
    val endX = w - getRightPaddingOffset()
    val endY = h - getBottomPaddingOffset()
    val tempRect = Rect(startX, startY, endX, endY)

    // 1/5th of the height at the bottom
    overlayRect = RectF(
            getLeftPaddingOffset().toFloat(),
            (h - getTopPaddingOffset() - getBottomPaddingOffset()) * 4 / 5f + getTopPaddingOffset(),
            (w - getRightPaddingOffset()).toFloat(),
            (h - getBottomPaddingOffset()).toFloat()
    )

    // The gradient runs from the overlay top to three quarters of the overlay height and is
    // clamped, so the bottom quarter is solid black. For example, a 400 px tall view with no
    // padding offsets gets an overlay from y 320 to 400, solid black from 380 down.
    val gradient = LinearGradient(
            0f,
            overlayRect.top,
            0f,
            overlayRect.bottom - overlayRect.height() / 4f,
            Color.TRANSPARENT,
            Color.BLACK,
            Shader.TileMode.CLAMP
    )
    gradientPaint = Paint().apply {
      shader = gradient
    }

    val dp = resources.displayMetrics.density
    val textPadding = 7 * dp // 7dp from the edges of the tile
    textX = overlayRect.left + textPadding
    // textY is the text baseline, 7dp above the overlay bottom, and textX is 7dp in from the
    // overlay's left edge.
    textY = overlayRect.bottom - textPadding
    // For example, an 80 px overlay at density 2 gives min(80 / 1.75 ≈ 45.7, 32) = 32 px.
    textPaint.textSize = min(
            overlayRect.height() / 1.75f, // keep some padding around
            16 * dp // maximum 16dp
    )
  }
}
