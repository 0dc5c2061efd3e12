/*
 * Binds two RecyclerViews and treats the first one as the layout root.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPairBinding implements ViewBinding {
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;

    public RecyclerPairBinding(RecyclerView primaryList, RecyclerView secondaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public final View getRoot() {
        // The second list is not part of the root, so callers must reach it through secondaryList.
        return primaryList;
    }
}
