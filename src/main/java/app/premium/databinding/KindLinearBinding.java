/*
 * Binds LinearLayout-rooted layouts of several kinds. Kinds are set either by the caller, by bind,
 * which also checks for a required child, or by the button-and-text constructor.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class KindLinearBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout listLayout;

    /**
     * The caller chooses the variant, and getRoot accepts any value.
     */
    public KindLinearBinding(LinearLayout listLayout, int variant) {
        this.variant = variant;
        this.listLayout = listLayout;
    }

    /**
     * Checks that the child with the given ID exists before anything is built. If it is missing,
     * this throws NullPointerException naming the resource. The view is then cast to LinearLayout
     * and tagged as variant 5.
     */
    public static KindLinearBinding bind(View view) {
        if ((TextView) ViewBindings.findChildViewById(view, 2131362775) == null) {
            String resourceName = view.getResources().getResourceName(2131362775);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new KindLinearBinding((LinearLayout) view, 5);
    }

    @Override
    public final View getRoot() {
        // Every case, including the default, returns listLayout.
        switch (variant) {
            case 0: {
                return listLayout;
            }
            case 1: {
                return listLayout;
            }
            case 2: {
                return listLayout;
            }
            case 3: {
                return listLayout;
            }
            case 4: {
                return listLayout;
            }
            case 5: {
                return listLayout;
            }
            case 6: {
                return listLayout;
            }
            default: {
                return listLayout;
            }
        }
    }

    /**
     * Fixes the variant at 3 for this layout.
     */
    public KindLinearBinding(LinearLayout listLayout, Button button, TextView textView) {
        this.variant = 3;
        this.listLayout = listLayout;
    }
}
