package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Fonts of text appearances. */
object ContextHolder {
    /** The typeface of the text appearance [styleRes]: its android:fontFamily (a font resource or a family name), or null. */
    fun getFont(context: Context, styleRes: Int): Typeface? {
        val a = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.fontFamily))
        try {
            val fontRes = a.getResourceId(0, 0)
            if (fontRes != 0 && context.resources.getResourceTypeName(fontRes) == "font") return ResourcesCompat.getFont(context, fontRes)
            return a.getString(0)?.let { Typeface.create(it, Typeface.NORMAL) }
        } finally {
            a.recycle()
        }
    }
}
