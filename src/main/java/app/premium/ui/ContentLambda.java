package app.premium.ui;

import runtime.ChangedFlags;
import runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final boolean $showPlayStore;
    public final Modifier $modifier;
    public final int $changed;
    public final int $iconRes;

    public ContentLambda(boolean z, Modifier modifier, int i, int i2) {
        this.$showPlayStore = z;
        this.$modifier = modifier;
        this.$changed = i;
        this.$iconRes = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Example: $changed of 4 becomes 5 before update, while an odd value such as 5 is left as
        // it is.
        int changedFlags = ChangedFlags.update(this.$changed | 1);
        PaywallContent.toggleContent(this.$showPlayStore, this.$modifier, composer, changedFlags, this.$iconRes);
        return Unit.INSTANCE;
    }
}
