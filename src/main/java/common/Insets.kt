package common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/** Makes this spacer as tall as the system bars at the bottom of the window. */
fun View.applyBottomInset() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updateLayoutParams { height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom }
        insets
    }
}
