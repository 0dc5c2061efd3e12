/*
 * Binds a screen with a FrameLayout root. It holds several content views along with three nested
 * bindings, through which callers reach the included sub-layouts. Only the fields are stored, with
 * no lookups or checks.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScreenBinding implements ViewBinding {
    public final LinearLayout contentList;
    public final TextView captionText;
    public final LinearLayout footerList;
    /**
     * Nested bindings have their own getRoot, which returns the view embedded inside this screen.
     */
    public final KindLinearBinding kindBinding;
    public final ImageView iconView;
    public final ContainerBinding containerBinding;
    public final FrameLayout root;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final SwitchableLayoutBinding switchableBinding;

    /**
     * Every argument is stored as given and none is checked for null, so an absent view shows up
     * only when a caller uses the field.
     */
    public ScreenBinding(FrameLayout root, KindLinearBinding kindBinding, LinearLayout contentList, ScrollView scrollView, ContainerBinding containerBinding, SwitchableLayoutBinding switchableBinding, LinearLayout footerList, TextView titleText, ImageView iconView, TextView captionText) {
        this.root = root;
        this.kindBinding = kindBinding;
        this.contentList = contentList;
        this.scrollView = scrollView;
        this.containerBinding = containerBinding;
        this.switchableBinding = switchableBinding;
        this.footerList = footerList;
        this.titleText = titleText;
        this.iconView = iconView;
        this.captionText = captionText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
