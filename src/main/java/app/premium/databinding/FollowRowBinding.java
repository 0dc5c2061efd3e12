/*
 * Binds row layouts of four shapes and records the shape in variant. getRoot uses that variant to
 * choose which stored view is the root and what type it is cast to.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrezo.app.views.FollowButton;

public final class FollowRowBinding implements ViewBinding {
    public final View buttonView;
    public final View rootView;
    public final View secondaryView;
    /**
     * Set to 3, 1, 0 or 2 by the constructors in the order they appear, and never passed in by a
     * caller.
     */
    public final int variant;

    /**
     * In this shape the outer FrameLayout arrives as secondaryView and a RelativeLayout as
     * rootView.
     */
    public FollowRowBinding(FrameLayout secondaryView, RelativeLayout rootView, TextView buttonView) {
        this.variant = 3;
        this.secondaryView = secondaryView;
        this.rootView = rootView;
        this.buttonView = buttonView;
    }

    /**
     * Only the row, the secondary text and the button text are kept from this layout.
     */
    public FollowRowBinding(LinearLayout rootView, FollowButton followButton, TextView secondaryView, Button actionButton, TextView buttonView, LinearLayout containerLayout) {
        this.variant = 1;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
        this.buttonView = buttonView;
    }

    public FollowRowBinding(RelativeLayout rootView, Button buttonView, RelativeLayout secondaryView) {
        this.variant = 0;
        this.rootView = rootView;
        this.buttonView = buttonView;
        this.secondaryView = secondaryView;
    }

    /**
     * The root may be any View here, so getRoot returns it without a cast.
     */
    public FollowRowBinding(View rootView, ImageView secondaryView, ImageView iconView, TextView titleText, View buttonView, TextView subtitleText, TextView captionText, TextView extraText1, TextView extraText2) {
        this.variant = 2;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
        this.buttonView = buttonView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: {
                return (RelativeLayout) rootView;
            }
            case 1: {
                return (LinearLayout) rootView;
            }
            case 2: {
                return rootView;
            }
            default: {
                // The default branch covers variant 3, whose root is the FrameLayout stored in
                // secondaryView rather than rootView.
                return (FrameLayout) secondaryView;
            }
        }
    }
}
