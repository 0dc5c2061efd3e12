package textwatch

import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/** Calls [onChanged] with the field's text after every change. */
fun onAfterTextChanged(view: TextView, onChanged: (String) -> Unit) {
    view.doAfterTextChanged { onChanged(it?.toString() ?: "") }
}
