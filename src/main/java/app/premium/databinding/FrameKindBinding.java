/*
 * Binds one of two FrameLayout-rooted layouts, a short one and a longer one with text, image and
 * button children. The root is the same field for both.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class FrameKindBinding implements ViewBinding {
    /**
     * Set to 0 by the two-argument constructor and to 1 by the seven-argument one.
     */
    public final int variant;
    public final FrameLayout frameLayout;

    public FrameKindBinding(FrameLayout frameLayout, ImageView imageView) {
        this.variant = 0;
        this.frameLayout = frameLayout;
    }

    public FrameKindBinding(FrameLayout frameLayout, TextView textView, ImageView imageView, TextView textView2, ImageButton imageButton, TextView textView3, TextView textView4) {
        this.variant = 1;
        this.frameLayout = frameLayout;
    }

    @Override
    public final View getRoot() {
        // Both branches return frameLayout, so variant has no effect on the root.
        switch (variant) {
            case 0: {
                return frameLayout;
            }
            default: {
                return frameLayout;
            }
        }
    }
}
