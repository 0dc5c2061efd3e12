package spans

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/** Text drawn in the colour [colorRes] (a highlighted part of a message). */
class HighlightSpan(context: Context, colorRes: Int) : ForegroundColorSpan(ContextCompat.getColor(context, colorRes))
