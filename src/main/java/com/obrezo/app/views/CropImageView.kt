package com.obrezo.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.obrezo.app.R

/**
 * Applies a simple round-rect clip to [android.graphics.drawable.Drawable]s displayed with
 * [android.widget.ImageView.ScaleType.MATRIX].
 */
class CropImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
  /**
   * Read with getDimension, default 0; already in pixels, so onDraw uses it as is.
   */
  private val cornerRadius: Float?
  private lateinit var clipPath: Path
  /**
   * clipPath and rect are first assigned in onSizeChanged, which has to run before onDraw uses
   * them.
   */
  private lateinit var rect: RectF

  init {
    setScaleType(ImageView.ScaleType.MATRIX)

    val theme = context.theme
    val a = theme.obtainStyledAttributes(attrs, R.styleable.CropImageView, 0, 0)

    // The TypedArray is recycled even when reading throws.
    cornerRadius = try {
      a.getDimension(R.styleable.CropImageView_cornerRadius, 0.0f)
    } finally {
      a.recycle()
    }
  }

  override fun onDraw(canvas: Canvas) {
    val cornerRadiusPx = cornerRadius
    if (cornerRadiusPx != null) {
      clipPath.reset()
      clipPath.addRoundRect(rect, cornerRadiusPx, cornerRadiusPx, Path.Direction.CW)
      canvas.clipPath(clipPath)
    }
    super.onDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
    super.onSizeChanged(w, h, oldW, oldH)

    clipPath = Path()
    rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
  }

  override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
    // The matrix is rebuilt on every frame change from the measured size minus padding.
    val matrix = imageMatrix
    val availableWidth = (measuredWidth - paddingLeft - paddingRight).toFloat()
    val availableHeight = (measuredHeight - paddingTop - paddingBottom).toFloat()
    val logicalDrawableWidth = drawable?.intrinsicWidth ?: 0
    val logicalDrawableHeight = drawable?.intrinsicHeight ?: 0
    val scale: Float
    // Example: a 200x100 drawable in a 100x100 view gives 20000 > 10000, so scale = 1.0. src is
    // then 100x100 from the origin, keeping the left part.
    scale = if (logicalDrawableWidth * availableHeight > logicalDrawableHeight * availableWidth) {
      // The drawable is wider than the View.
      // We need to scale to match the View's height and crop out left/right.
      availableHeight / logicalDrawableHeight
    } else {
      // The drawable is taller than the View.
      // We need to scale to match the View's width and crop out top/bottom.
      availableWidth / logicalDrawableWidth
    }
    val src = RectF(0f, 0f, availableWidth / scale, availableHeight / scale) // crop
    val dest = RectF(0f, 0f, availableWidth, availableHeight)
    matrix.setRectToRect(src, dest, Matrix.ScaleToFit.FILL)
    imageMatrix = matrix
    return super.setFrame(l, t, r, b)
  }
}
