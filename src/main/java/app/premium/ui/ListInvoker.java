/*
 * Holds the arguments of a PaywallContent plan list call so it can be re-run as a two-argument
 * function. invoke casts p1 to i0.p_2 and passes enabled, items, duration and the three callbacks
 * unchanged. It calls PaywallSurface when segmentWidth is 0, or PlansSection otherwise.
 */
package app.premium.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

public final class ListInvoker implements Function2 {
    public final int segmentWidth;
    public final boolean enabled;
    public final Duration duration;
    public final Function1 onSelect;
    public final List items;
    public final Function0 onDismiss;
    public final Function0 onConfirm;

    public ListInvoker(boolean enabled, List items, Duration duration, Function1 onSelect, Function0 onDismiss, Function0 onConfirm, int mask, int segmentWidth) {
        this.segmentWidth = segmentWidth;
        this.enabled = enabled;
        this.items = items;
        this.duration = duration;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The choice rides on segmentWidth, which is never passed on; case 0 falls out of the
        // switch to the PaywallSurface call.
        switch (this.segmentWidth) {
            default: {
                ((Number) p2).intValue();
                // Always built from the constant 1, whatever the stored fields hold.
                int changedFlags = i0.b_2.s(1);
                PaywallContent.PlansSection(this.enabled, this.items, this.duration, this.onSelect, this.onDismiss, this.onConfirm, (i0.p_2) p1, changedFlags);
                return Unit.INSTANCE;
            }
            case 0:
        }
        ((Number) p2).intValue();
        int changedFlags = i0.b_2.s(1);
        PaywallContent.PaywallSurface(this.enabled, this.items, this.duration, this.onSelect, this.onDismiss, this.onConfirm, (i0.p_2) p1, changedFlags);
        return Unit.INSTANCE;
    }
}
