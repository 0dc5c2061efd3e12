/*
 * RecyclerView holder that only wraps the given item view and adds no fields or binding.
 */
package app.dispatch2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemViewHolder extends ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
