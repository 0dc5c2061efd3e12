/*
 * Replays a VoteIconToggle call: the stored selected, count, icon and click callback go to
 * ComponentsKt along with the Composer taken from invoke's first argument.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DividerLambda implements Function2 {
    public final int selected;
    public final int count;
    public final int icon;
    public final Function0 onClick;
    public final int changed;

    public DividerLambda(int selected, int count, int icon, Function0 onClick, int changed) {
        this.selected = selected;
        this.count = count;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed into changed before normalising; a stored 0, for example, is passed in as
        // 1.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ComponentsKt.VoteIconToggle(this.selected, this.count, this.icon, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
