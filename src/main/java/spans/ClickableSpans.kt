package spans

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Makes [part] of [text] (as it stands in [spannable]) tappable, running [onClick]; [underline] draws it underlined. */
fun setClickableSpan(spannable: Spannable, text: String, part: String, underline: Boolean, onClick: () -> Unit) {
    val start = text.indexOf(part)
    if (start < 0) return
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underline
        }
    }, start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
