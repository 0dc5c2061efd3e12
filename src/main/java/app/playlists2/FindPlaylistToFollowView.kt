/*
 * Builds the prompt shown in place of an empty playlist grid. It is a vertical, centred block that
 * inflates its own layout into itself, binds the text and the button, and puts an icon inside the
 * text. Button clicks reach the owner only through setFindPlaylistToFollowClickListener, which
 * must be called after construction. Until then the button has no listener.
 */
package app.playlists2

import androidx.viewbinding.ViewBindings as a_2
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.AlignedImageSpan
import com.obrezo.app.R
import app.premium.databinding.ButtonedViewBinding

class FindPlaylistToFollowView(context: Context) : LinearLayout(context, null, 0) {

    val binding: ButtonedViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_find_playlist_to_follow, this)

        val id_actionTextView = R.id.actionTextView
        // A missing child fails at once with the resource's full name, instead of surfacing later
        // as a null view.
        val actionTextView = a_2.findChildViewById<android.view.View>(this, id_actionTextView) as TextView? ?: run {
            val resourceName = resources.getResourceName(id_actionTextView)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val id_actionButton = R.id.actionButton
        val actionButton = a_2.findChildViewById<android.view.View>(this, id_actionButton) as Button? ?: run {
            val resourceName = resources.getResourceName(id_actionButton)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        binding = ButtonedViewBinding(this, actionTextView, actionButton, )

        orientation = VERTICAL
        gravity = Gravity.CENTER
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL or Gravity.TOP)
        layoutParams = params

        val text = context.getString(R.string.find_a_new_playlist_to_follow)
        val imageKey = context.getString(R.string.plus_icon_key)

        val sb = SpannableStringBuilder(text)
        // The key text must occur in the message, because indexOf gives -1 otherwise and setSpan
        // rejects a negative start. For example, with a key of length 3 at index 4, the image span
        // covers characters 4 to 7. The span is exclusive at both ends, so text inserted at its
        // edges is not drawn as the icon.
        val start = text.indexOf(imageKey)
        val end = start + imageKey.length

        sb.setSpan(AlignedImageSpan(context), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        actionTextView.text = sb
    }

    fun setFindPlaylistToFollowClickListener(clickListener: () -> Unit) {
        binding.actionButton.setOnClickListener(ClickCallbackListener(0, clickListener))
    }
}
