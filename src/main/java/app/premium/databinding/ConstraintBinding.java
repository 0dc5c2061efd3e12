/*
 * Binds one of two ConstraintLayout-rooted layouts and records which constructor built it.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Set to 1 by the image-button constructor and to 0 by the constructor taking three image
     * views.
     */
    public final int variant;

    public ConstraintBinding(ConstraintLayout root, ImageButton imageButton, TextView textView) {
        this.variant = 1;
        this.root = root;
    }

    public ConstraintBinding(ConstraintLayout root, ImageView imageView, TextView textView, ImageView imageView2, ImageView imageView3) {
        this.variant = 0;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same root, so the variant does not change the result here.
        switch (variant) {
            case 0: {
                return root;
            }
            default: {
                return root;
            }
        }
    }
}
