/*
 * Binds a RelativeLayout root and a single TextView, exposing both.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RelativeTextBinding implements ViewBinding {
    public final RelativeLayout relativeLayout;
    /**
     * The text view is kept so callers can set the text without looking it up again.
     */
    public final TextView textView;

    public RelativeTextBinding(RelativeLayout relativeLayout, TextView textView) {
        this.relativeLayout = relativeLayout;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return relativeLayout;
    }
}
