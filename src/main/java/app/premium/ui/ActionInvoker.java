/*
 * Holds the arguments of a PaywallContent plan call so it can be re-run as a two-argument
 * function. invoke casts p1 to i0.p_2 and calls PlanCard when kind is 0, or PlanDetails for any
 * other kind. It passes enabled, count, duration and flag unchanged, and a last argument derived
 * from segmentWidth.
 */
package app.premium.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

public final class ActionInvoker implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final Duration duration;
    public final int segmentWidth;
    public final Integer count;
    public final boolean flag;

    public ActionInvoker(boolean enabled, Integer count, Duration duration, boolean flag, int segmentWidth, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.count = count;
        this.duration = duration;
        this.flag = flag;
        this.segmentWidth = segmentWidth;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // case 0 is empty and leaves the switch, so only kind 0 reaches the PlanCard call below;
        // default returns from inside the switch.
        switch (this.kind) {
            default: {
                ((Number) p2).intValue();
                // Sets the lowest bit: 4 becomes 5, and 5 stays 5.
                int flags = this.segmentWidth | 1;
                i0.p_2 composer = (i0.p_2) p1;
                int changedFlags = i0.b_2.s(flags);
                PaywallContent.PlanDetails(this.enabled, this.count, this.duration, this.flag, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 0:
        }
        ((Number) p2).intValue();
        int flags = this.segmentWidth | 1;
        i0.p_2 composer = (i0.p_2) p1;
        int changedFlags = i0.b_2.s(flags);
        PaywallContent.PlanCard(this.enabled, this.count, this.duration, this.flag, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
