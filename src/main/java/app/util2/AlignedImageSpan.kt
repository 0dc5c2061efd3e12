/*
 * An ImageSpan that draws a fixed logo drawable inside text, tinted when colorOverride is given,
 * and places it vertically against the surrounding font metrics. The drawable is built once by the
 * lazy property and also held through a weak reference, which draw and getSize both read first.
 * getSize returns the icon width and, when centering, rewrites the line metrics around the icon
 * height. draw then translates the canvas to the chosen vertical offset and paints the icon at the
 * span's x position.
 */
package app.util2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.obrezo.app.R
import java.lang.ref.WeakReference

class AlignedImageSpan(
    private val context: Context,
    private val colorOverride: Int? = null
) : ImageSpan(context, R.drawable.ic_logo_white_1_2m) {

    /**
     * Cache that draw and getSize check first; when it is empty or cleared, both refill it from
     * the lazy drawable.
     */
    private var drawableRef: WeakReference<Drawable>? = null

    val iconResId = R.drawable.ic_logo_white_1_2m
    val alignment = AlignType.CENTER

    enum class AlignType {
        BOTTOM, BASELINE, CENTER, TOP
    }

    /**
     * mutate() keeps the tint and bounds off other users of the same resource; no tint when
     * colorOverride is null. The bounds are the icon's own size.
     */
    private val drawable: Lazy<Drawable> = lazy {
        ContextCompat.getDrawable(context, iconResId)!!.mutate().apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            colorOverride?.let {
                setTint(it)
            }
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Reuse the cached drawable, or take the lazy one and remember it weakly for the next
        // call.
        val d = drawableRef?.get() ?: drawable.value.also { drawableRef = WeakReference(it) }

        // Saved so that the translate below is undone by restore and does not shift whatever is
        // drawn after this span.
        canvas.save()

        // Starting offset puts the icon's bottom edge on the line's bottom; the BOTTOM and
        // BASELINE cases build on it.
        var transY = bottom - d.bounds.bottom

        val fullLeadingMetrics = paint.fontMetricsInt

        when (alignment) {
            AlignType.BOTTOM -> {
                // transY already puts the drawable's bottom on the line bottom
            }
            AlignType.BASELINE -> {
                transY -= fullLeadingMetrics.descent
            }
            AlignType.CENTER -> {
                // Centers the icon on the middle of the text's ascent-to-descent band, e.g.
                // baseline y=100, ascent -40, descent 10, icon height 30 gives 100+10-25-15=70, so
                // the icon spans 70..100 and the text 60..110, both centered at 85.
                transY =
                    y + fullLeadingMetrics.descent -
                            (fullLeadingMetrics.descent - fullLeadingMetrics.ascent) / 2 -
                            (d.bounds.bottom - d.bounds.top) / 2
            }
            AlignType.TOP -> {
                // Raises the icon from the bottom position by the font ascent, which is negative.
                transY += paint.fontMetricsInt.ascent
            }
        }

        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Only CENTER needs custom metrics; other alignments keep ImageSpan's sizing.
        if (alignment != AlignType.CENTER) {
            return super.getSize(paint, text, start, end, fm)
        }

        val drawable = drawableRef?.get()
            ?: drawable.value.also {
                drawableRef = WeakReference(it)
            }

        val rect = drawable.bounds
        val fmPaint = paint.fontMetricsInt

        // fm may be null when only the width is requested; the metrics are then left alone.
        if (fm != null) {
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = rect.bottom - rect.top
            // Example: ascent -40, descent 10 gives fontHeight 50 and centerY -15; an icon 30 high
            // then yields ascent -30 and descent 0. Integer division drops the half pixel for odd
            // heights.
            val centerY = fmPaint.ascent + fontHeight / 2
            fm.ascent = centerY - drHeight / 2
            fm.top = fm.ascent
            fm.descent = centerY + drHeight / 2
            fm.bottom = fm.descent
        }
        // The span's width is the icon's right bound, which is its intrinsic width because the
        // bounds start at 0.
        return rect.right
    }
}
