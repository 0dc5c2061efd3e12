/*
 * Binds one of two layouts made of a container, an item view, a divider and an embedded view
 * container. Which constructor builds the binding decides the variant and the container types.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchableLayoutBinding implements ViewBinding {
    public final ViewGroup container;
    /**
     * Holds a WebView in variant 1 and a ComposeView in variant 0; both are ViewGroups.
     */
    public final ViewGroup composeContainer;
    /**
     * Holds a TextView in variant 0 and any View in variant 1.
     */
    public final View dividerView;
    public final View itemView;
    public final int variant;

    public SwitchableLayoutBinding(RelativeLayout container, View itemView, View dividerView, WebView composeContainer) {
        this.variant = 1;
        this.container = container;
        this.itemView = itemView;
        this.dividerView = dividerView;
        this.composeContainer = composeContainer;
    }

    @Override
    public final View getRoot() {
        // Variant 0 is cast to ConstraintLayout and everything else to RelativeLayout, which
        // matches what each constructor accepts.
        switch (variant) {
            case 0: {
                return (ConstraintLayout) container;
            }
            default: {
                return (RelativeLayout) container;
            }
        }
    }

    public SwitchableLayoutBinding(ConstraintLayout container, TextView dividerView, View itemView, ComposeView composeContainer) {
        this.variant = 0;
        this.container = container;
        this.dividerView = dividerView;
        this.itemView = itemView;
        this.composeContainer = composeContainer;
    }
}
