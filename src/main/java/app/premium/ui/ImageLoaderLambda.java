package app.premium.ui;

import runtime.ChangedFlags;
import runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageLoaderLambda implements Function2 {
    public final int $imageRes;
    public final boolean $showWhen;
    public final Function0 $onLoaded;

    public ImageLoaderLambda(int i, boolean z, Function0 function0, int i2) {
        this.$imageRes = i;
        this.$showWhen = z;
        this.$onLoaded = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags start from the constant 1 rather than any captured change mask, so every
        // recomposition passes the same value.
        int changedFlags = ChangedFlags.update(1);
        com.bumptech.glide.c_2.c(this.$imageRes, this.$showWhen, this.$onLoaded, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
