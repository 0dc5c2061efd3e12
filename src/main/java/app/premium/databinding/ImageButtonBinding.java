/*
 * Binds one of two layouts that share the image-button pattern. It keeps only the root and one
 * further view, whose real type depends on the constructor.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ImageButtonBinding implements ViewBinding {
    public final View rootView;
    /**
     * Holds an ImageView in variant 1 but a FrameLayout in variant 0, which is why it is typed as
     * View.
     */
    public final View imageView;
    public final int variant;

    public ImageButtonBinding(View rootView, ImageButton firstButton, ImageButton secondButton, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        // Variant 1 allows any View as the root, so getRoot returns it uncast.
        this.variant = 1;
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public ImageButtonBinding(RelativeLayout rootView, TextView textView, TextView textView2, ImageButton firstButton, ImageButton secondButton, FrameLayout frameLayout, TextView textView3, TextView textView4, TextView textView5) {
        this.variant = 0;
        this.rootView = rootView;
        this.imageView = frameLayout;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: {
                // Cannot fail, because the variant 0 constructor only accepts a RelativeLayout.
                return (RelativeLayout) rootView;
            }
            default: {
                return rootView;
            }
        }
    }
}
