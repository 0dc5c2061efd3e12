/*
 * Binds small follow rows whose root is a RelativeLayout or a TextView. The variant tells getRoot
 * which cast to apply.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrezo.app.views.SmallFollowButton;

public final class SmallFollowBinding implements ViewBinding {
    public final View rootView;
    public final int variant;

    /**
     * The caller must choose a variant that matches the root's real class: 0 or 1 for a
     * RelativeLayout, any other value for a TextView.
     */
    public SmallFollowBinding(View rootView, TextView textView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: {
                return (RelativeLayout) rootView;
            }
            case 1: {
                return (RelativeLayout) rootView;
            }
            default: {
                // For example, variant 2 with a RelativeLayout root throws ClassCastException
                // here.
                return (TextView) rootView;
            }
        }
    }

    /**
     * This constructor fixes variant 0, so its RelativeLayout root always passes the cast.
     */
    public SmallFollowBinding(RelativeLayout rootView, ImageButtonBinding imageButtonBinding, SmallFollowButton followButton, ImageView imageView) {
        this.variant = 0;
        this.rootView = rootView;
    }
}
