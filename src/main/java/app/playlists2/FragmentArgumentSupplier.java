/*
 * Returns, by kind, either the argument Bundle of a PlaylistsNavigatorFragment (kind 0) or the
 * back-stack entry of nav_main_graph (any other kind).
 */
package app.playlists2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrezo.app.R;
import com.obrezo.app.ui.playlistBrowsing.PlaylistsNavigatorFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentSupplier implements Function0 {
    public final int kind;
    public final PlaylistsNavigatorFragment this$0;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Fragment fragment = this.this$0;
                Bundle bundle = fragment.getArguments();
                if (bundle != null) {
                    return bundle;
                }
                // Arguments are required here, so a fragment created without them fails at once
                // rather than returning null.
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            default:
                // Resolved on each call through the fragment's NavController. getBackStackEntry
                // throws IllegalArgumentException when that graph is not on the back stack.
                return androidx.navigation.fragment.FragmentKt.findNavController(this.this$0).getBackStackEntry(R.id.nav_main_graph);
        }
    }

    public FragmentArgumentSupplier(PlaylistsNavigatorFragment playlistsNavigatorFragment, int i) {
        this.kind = i;
        this.this$0 = playlistsNavigatorFragment;
    }
}
