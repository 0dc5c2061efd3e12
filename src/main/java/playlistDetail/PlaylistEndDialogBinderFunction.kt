/*
 * Binds an inflated playlist end dialog layout to its PlaylistEndDialogBinding by looking up each
 * required child view by ID. The lookups run in a fixed, nested order. Before each lookup, id is
 * set to the ID being looked for, so a null result drops through to the end and reports the first
 * missing view by resource name. INSTANCE exposes the binder as a function reference that
 * describes the binding's one-argument bind method.
 */
package playlistDetail

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.findChildViewById
import com.obrezo.app.R
import com.obrezo.app.databinding.PlaylistEndDialogBinding
import com.obrezo.app.views.FollowButton
import kotlin.jvm.internal.FunctionReferenceImpl

class PlaylistEndDialogBinderFunction
(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    (View) -> PlaylistEndDialogBinding
{
    override fun invoke(view: View): PlaylistEndDialogBinding
    {
        var id = R.id.playlist_end_dialog_header_image
        val headerImage = findChildViewById(R.id.playlist_end_dialog_header_image, view) as ImageView?
        if (headerImage != null)
        {
            id = R.id.playlist_end_dialog_close_button
            val close = findChildViewById(R.id.playlist_end_dialog_close_button, view) as ImageButton?
            if (close != null)
            {
                id = R.id.playlist_end_dialog_text
                if (findChildViewById(R.id.playlist_end_dialog_text, view) as TextView? != null)
                {
                    id = R.id.playlist_end_dialog_follow_button
                    val follow = findChildViewById(R.id.playlist_end_dialog_follow_button, view) as FollowButton?
                    if (follow != null)
                    {
                        id = R.id.playlist_end_dialog_buttons_container
                        val pl = findChildViewById(R.id.playlist_end_dialog_buttons_container, view) as LinearLayout?
                        if (pl != null)
                        {
                            id = R.id.playlist_end_dialog_buttons_bottom_container
                            val bl = findChildViewById(R.id.playlist_end_dialog_buttons_bottom_container, view) as LinearLayout?
                            if (bl != null)
                            {
                                // The cast throws ClassCastException if the root view is not a
                                // FrameLayout, rather than the missing-view exception below.
                                return PlaylistEndDialogBinding(view as FrameLayout, headerImage, close, follow, pl, bl)
                            }
                        }
                    }
                }
            }
        }
        // At this point id holds the first ID whose lookup failed. For example, if the header
        // image and close button are found but the text view is not, the message names
        // playlist_end_dialog_text.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object
    {
        // Arity 1 with this signature describes a function from View to PlaylistEndDialogBinding,
        // matching the invoke above.
        val INSTANCE: PlaylistEndDialogBinderFunction = PlaylistEndDialogBinderFunction(
            1,
            PlaylistEndDialogBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lcom/obrezo/app/databinding/PlaylistEndDialogBinding;",
            0
        )
    }
}
