package app.dispatch2;

import android.view.View;

import g3.s0_2;

/**
 * Wraps the given view and adds no state of its own.
 */
public final class ItemViewHolder extends s0_2 {
    public ItemViewHolder(View view) {
        super(view);
    }
}
