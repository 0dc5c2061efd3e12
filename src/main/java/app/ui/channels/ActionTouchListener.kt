/*
 * Multiplexes two touch behaviours behind one View.OnTouchListener, chosen by kind. Kind 0 casts
 * target to a callback and payload to a SquareViewHolder, fires the callback on ACTION_DOWN and
 * lets the event continue. Any other kind copies the payload text to the clipboard on ACTION_UP
 * using the fragment's context, then performs a click and consumes the event.
 */
package app.ui.channels

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.obrezo.app.ui.player.ExpandedPlayerFragment

/**
 * With [kind] 0, [target] is a callback invoked with the [SquareViewHolder] in [payload] on touch down.
 * Otherwise [target] is an [ExpandedPlayerFragment] and [payload] a text copied to the clipboard on release.
 */
class ActionTouchListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onTouchDown = target as (SquareViewHolder) -> Any?
                val holder = payload as SquareViewHolder
                event?.let {
                    when (it.actionMasked) {
                        MotionEvent.ACTION_DOWN -> onTouchDown(holder)
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the callback.
                return false
            }
            else -> {
                val fragment = target as ExpandedPlayerFragment
                val text = payload as String
                if (event!!.action == MotionEvent.ACTION_UP) {
                    if (!text.isBlank()) {
                        val context = fragment.context
                        if (context != null) {
                            val label = fragment.getString(2132018116)
                            val confirmationText = fragment.getString(2132018115)
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(label, text)
                            clipboard.setPrimaryClip(clip)
                            // Below API 31 the copy is confirmed with a toast; from API 31 on, no
                            // toast is shown here.
                            if (Build.VERSION.SDK_INT < 31) {
                                Toast.makeText(context, confirmationText, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    // performClick runs on every release, even when the text is blank or the
                    // fragment has no context.
                    v!!.performClick()
                }
                return true
            }
        }
    }
}
