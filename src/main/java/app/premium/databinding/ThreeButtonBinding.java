/*
 * Binds a LinearLayout holding two groups, each made of a button, its layout and a progress bar.
 * bind looks these six children up and fails on the first one that is missing.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class ThreeButtonBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button firstButton;
    public final RelativeLayout firstLayout;
    public final ProgressBar firstProgress;
    public final Button secondButton;
    public final RelativeLayout secondLayout;
    public final ProgressBar secondProgress;

    public ThreeButtonBinding(LinearLayout root, Button firstButton, RelativeLayout firstLayout, ProgressBar firstProgress, Button secondButton, RelativeLayout secondLayout, ProgressBar secondProgress) {
        this.root = root;
        this.firstButton = firstButton;
        this.firstLayout = firstLayout;
        this.firstProgress = firstProgress;
        this.secondButton = secondButton;
        this.secondLayout = secondLayout;
        this.secondProgress = secondProgress;
    }

    /**
     * The lookups are nested, so each one runs only after the previous view was found.
     */
    public static ThreeButtonBinding bind(View view) {
        // Always holds the ID of the lookup in progress. On failure it therefore names the first
        // missing view; for example, if the fourth lookup returns null, the error names the fourth
        // ID.
        int id = 2131362380;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131362380);
        if (button != null) {
            id = 2131362381;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362381);
            if (relativeLayout != null) {
                id = 2131362382;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362382);
                if (progressBar != null) {
                    id = 2131362451;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, 2131362451);
                    if (button2 != null) {
                        id = 2131362452;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362452);
                        if (relativeLayout2 != null) {
                            id = 2131362453;
                            ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, 2131362453);
                            if (progressBar2 != null) {
                                // All six children were found. The view itself must be a
                                // LinearLayout, or the cast throws ClassCastException.
                                return new ThreeButtonBinding((LinearLayout) view, button, relativeLayout, progressBar, button2, relativeLayout2, progressBar2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName throws
        // Resources.NotFoundException if the ID is not in the app's resources.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
