package app.playlists2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reflect.KProperty;

/**
 * Runs one view-model action picked by kind and always returns Unit.INSTANCE.
 */
public final class NavigationCommand implements Function0 {
    public final int kind;
    public final BasePlaylistsFragment this$0;

    @Override
    public final Object invoke() {
        int i = this.kind;
        BasePlaylistsFragment basePlaylistsFragment = this.this$0;
        // Kind 0 is primary and 1 is secondary. Any other value, including negative ones, falls
        // through to tertiary.
        switch (i) {
            case 0:
                KProperty[] kPropertyArr = BasePlaylistsFragment.BINDING_PROPERTIES;
                basePlaylistsFragment.getViewModel().onPrimaryActionClicked();
                return Unit.INSTANCE;
            case 1:
                KProperty[] kPropertyArr2 = BasePlaylistsFragment.BINDING_PROPERTIES;
                basePlaylistsFragment.getViewModel().onSecondaryActionClicked();
                return Unit.INSTANCE;
            default:
                KProperty[] kPropertyArr3 = BasePlaylistsFragment.BINDING_PROPERTIES;
                basePlaylistsFragment.getViewModel().onTertiaryActionClicked();
                return Unit.INSTANCE;
        }
    }

    public NavigationCommand(BasePlaylistsFragment basePlaylistsFragment, int i) {
        this.kind = i;
        this.this$0 = basePlaylistsFragment;
    }
}
