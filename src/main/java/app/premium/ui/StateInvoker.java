/*
 * Holds the arguments of PaywallContent.SelectableCard so it can be re-run as a two-argument
 * function; invoke casts p1 to i0.p_2 and passes modifier, enabled, primary and category
 * unchanged.
 */
package app.premium.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateInvoker implements Function2 {
    public final boolean enabled;
    public final String primary;
    public final v0.p_2 modifier;
    public final int order;
    public final q0.c_2 category;

    public StateInvoker(v0.p_2 modifier, boolean enabled, String primary, q0.c_2 category, int order) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.primary = primary;
        this.category = category;
        this.order = order;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // order with its lowest bit set (2 becomes 3) goes through i0.b_2.s and is passed as the
        // last argument.
        int flags = this.order | 1;
        i0.p_2 composer = (i0.p_2) p1;
        int changedFlags = i0.b_2.s(flags);
        PaywallContent.SelectableCard(this.modifier, this.enabled, this.primary, this.category, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
