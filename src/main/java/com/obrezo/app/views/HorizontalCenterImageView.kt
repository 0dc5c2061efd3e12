/*
 * Covers the whole frame with its drawable through an image matrix. The matrix scales by the
 * larger of the width and height ratios, centers the image horizontally and places it vertically
 * by the alignment read from attributes. The matrix is recomputed on each setFrame before the
 * frame is applied.
 */
package com.obrezo.app.views

import align.ImageAlignment
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obrezo.app.R

/**
 * Scales the image to fill the view, centers it horizontally and aligns it vertically
 * according to its [ImageAlignment].
 */
class HorizontalCenterImageView : AppCompatImageView {
  private var alignment: ImageAlignment? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    scaleType = ScaleType.MATRIX
    if (attrs != null) {
      val theme = context.theme
      val a = theme.obtainStyledAttributes(attrs, R.styleable.HorizontalCenterImageView, 0, 0)
      // An index that matches no ordinal becomes CENTER. When attrs is null, alignment stays null,
      // and setFrame's else branch centers that case too.
      val alignmentIndex = a.getInt(R.styleable.HorizontalCenterImageView_alignment, 1)
      alignment = ImageAlignment.values().find { it.ordinal == alignmentIndex } ?: ImageAlignment.CENTER
    }
  }

  override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
    // Without a drawable, the frame is applied with no change to the matrix.
    val drawable = drawable ?: return super.setFrame(l, t, r, b)
    val logicalDrawableWidth = drawable.intrinsicWidth.toFloat()
    val logicalDrawableHeight = drawable.intrinsicHeight.toFloat()
    val availableWidth = (r - l).toFloat()
    val availableHeight = (b - t).toFloat()
    // This is cover scaling. For example, a 200x100 image in a 300x300 frame gets max(1.5, 3) = 3
    // and becomes 600x300, so translateX = (300 - 600) / 2 = -150, cropping 150 px from each side.
    val scale = Math.max(availableWidth / logicalDrawableWidth, availableHeight / logicalDrawableHeight)
    val scaledDrawableWidth = logicalDrawableWidth * scale
    val scaledDrawableHeight = logicalDrawableHeight * scale
    val matrix = imageMatrix
    matrix.setScale(scale, scale, 0f, 0f)
    val translateX = (availableWidth - scaledDrawableWidth) / 2 // always center X
    val translateY = when(alignment) {
      ImageAlignment.TOP -> {
        // aligned top
        0f
      }
      ImageAlignment.BOTTOM -> {
        // aligned bottom
        availableHeight - scaledDrawableHeight
      }
      else -> {
        // aligned center
        (availableHeight - scaledDrawableHeight) / 2
      }
    }
    // postTranslate applies after the scale, so both offsets are in view pixels, not image pixels.
    matrix.postTranslate(translateX, translateY)
    imageMatrix = matrix
    return super.setFrame(l, t, r, b)
  }
}
