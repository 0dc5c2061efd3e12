/*
 * Two-argument lambda that calls ExternalControlModesKt.IconLabel with its two stored ints, the
 * first argument cast to i0.p_2, and i0.b_2.s(1). The third constructor argument is not stored.
 */
package app.dispatch2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerStateAction implements Function2 {

    public final int f$0;
    public final int f$1;

    public PlayerStateAction(int i, int i2, int i3) {
        this.f$0 = i;
        this.f$1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.p_2 composer = (i0.p_2) obj;
        ((Integer) obj2).intValue();
        int changed = i0.b_2.s(1);
        ExternalControlModesKt.IconLabel(this.f$0, this.f$1, composer, changed);
        return Unit.a;
    }
}
