/*
 * A composable body that draws a single tag chip with a click callback. Kind 0 uses
 * CommonUtils.TagChip, and any other kind uses AppUtils.TagChip.
 */
package app.playlists2;

import app.core2.CommonUtils;
import app.playlists3.Tag;
import app.util.AppUtils;

import compose.Composer;
import compose.ComposableLambdas;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OwnerActionInvoker implements Function2 {
    public final int kind;
    public final Function0 onClick;
    public final Tag tag;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                CommonUtils.TagChip(this.tag, this.onClick, composer, ComposableLambdas.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                AppUtils.TagChip(this.tag, this.onClick, composer, ComposableLambdas.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    public OwnerActionInvoker(Tag tag, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.tag = tag;
        this.onClick = function0;
    }
}
