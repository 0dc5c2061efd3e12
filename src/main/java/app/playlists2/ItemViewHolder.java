/*
 * Wraps a RecyclerView item view without adding any state or behaviour.
 */
package app.playlists2;

import android.view.View;


public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
