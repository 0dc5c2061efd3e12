/*
 * Zero-argument action that passes its stored list item to the callback when invoked and returns
 * Unit; both kind branches do the same thing.
 */
package app.search2;

import app.search.ListItemData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final Function1 callback;
    public final ListItemData item;
    /**
     * Only chooses the switch branch in invoke, and no value of it changes what the callback
     * receives.
     */
    public final int kind;

    public ItemClickAction(Function1 callback, ListItemData item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
