package app.playlists2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Adds no state or behaviour of its own beyond RecyclerView.ViewHolder.
 */
public final class ItemViewHolderCompact extends ViewHolder {
    public ItemViewHolderCompact(View view) {
        super(view);
    }
}
