/*
 * Binds a FrameLayout root and the progress bar inside it, exposing both to callers.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class FrameProgressBinding implements ViewBinding {
    public final FrameLayout root;
    public final ProgressBar progressBar;

    public FrameProgressBinding(FrameLayout root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
