package app.playlists2;

import android.view.View;

import adapters.BaseViewHolder;

/**
 * Adds no state or behaviour of its own beyond BaseViewHolder.
 */
public final class ItemViewHolderCompact extends BaseViewHolder {
    public ItemViewHolderCompact(View view) {
        super(view);
    }
}
