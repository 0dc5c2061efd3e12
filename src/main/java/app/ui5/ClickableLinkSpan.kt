/*
 * Text span that runs a callback when clicked and sets whether the link is underlined.
 */
package app.ui5

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(val underlined: Boolean, val handler: () -> Unit): ClickableSpan() {

	override fun onClick(widget: View) {
		handler()
	}

	override fun updateDrawState(ds: TextPaint) {
		super.updateDrawState(ds)
		// Set after super, so it overrides the underline the base span applies.
		ds.isUnderlineText = underlined
	}
}
