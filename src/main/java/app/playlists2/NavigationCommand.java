/*
 * Runs one of three view-model actions of a BasePlaylistsFragment, chosen by kind. Kind 0 taps the
 * upsell, kind 1 closes the premium banner, and any other value taps the pass.
 */
package app.playlists2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationCommand implements Function0 {
    public final int kind;
    public final BasePlaylistsFragment this$0;

    @Override
    public final Object invoke() {
        int i = this.kind;
        // The view model is looked up on each invoke rather than captured when the command is
        // built, so each call uses whatever getViewModel returns at that moment.
        BasePlaylistsFragment basePlaylistsFragment = this.this$0;
        switch (i) {
            case 0:
                basePlaylistsFragment.getViewModel().onUpsellTapped();
                return Unit.INSTANCE;
            case 1:
                basePlaylistsFragment.getViewModel().onPremiumBannerCloseClicked();
                return Unit.INSTANCE;
            default:
                basePlaylistsFragment.getViewModel().onPassTapped();
                return Unit.INSTANCE;
        }
    }

    public NavigationCommand(BasePlaylistsFragment basePlaylistsFragment, int i) {
        this.kind = i;
        this.this$0 = basePlaylistsFragment;
    }
}
