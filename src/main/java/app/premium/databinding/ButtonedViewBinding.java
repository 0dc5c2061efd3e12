/*
 * Binds a layout whose root is a FindPlaylistToFollowView and exposes that root together with its
 * action button.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;
import app.playlists2.FindPlaylistToFollowView;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class ButtonedViewBinding implements ViewBinding {
    public final FindPlaylistToFollowView root;
    public final Button actionButton;

    public ButtonedViewBinding(FindPlaylistToFollowView root, TextView textView, Button actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        // Returns the typed root widened to View, as the ViewBinding contract requires.
        return root;
    }
}
