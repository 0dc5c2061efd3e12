/*
 * A composable body that renders a tag list with a click callback. Kind 0 draws
 * CommonUtils.TagList, and any other kind draws SearchScreenKt.renderTabs.
 */
package app.playlists2;

import app.core2.CommonUtils;
import app.search2.SearchScreenKt;

import java.util.List;

import compose.Composer;
import compose.ComposableLambdas;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemActionInvoker implements Function2 {
    public final int kind;
    public final Function1 onClick;
    public final List tags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                CommonUtils.TagList(this.tags, this.onClick, composer, ComposableLambdas.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                SearchScreenKt.renderTabs(this.tags, this.onClick, composer, ComposableLambdas.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    public ItemActionInvoker(List list, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.tags = list;
        this.onClick = function1;
    }
}
