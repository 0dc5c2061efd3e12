package util

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Hands the view's system bar insets to [block] each time they are applied.
 */
fun View.applyInsets(block: View.(Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.block(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
}

/**
 * Pads the view's top by the status bar inset.
 */
fun View.applyTopInset() {
    val top = paddingTop
    applyInsets { insets -> setPadding(paddingLeft, top + insets.top, paddingRight, paddingBottom) }
}
