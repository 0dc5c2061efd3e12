/*
 * Yields the view, then only its direct children if it is a ViewGroup.
 */
package app.view2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import kotlin.sequences.SequenceScope

suspend fun SequenceScope<View>.ViewGroupCollector(
  view: View
) {
  yield(view)
  if (view is ViewGroup) {
    yieldAll(view.children)
  }
}
