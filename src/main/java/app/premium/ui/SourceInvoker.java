/*
 * Re-runs one of three calls as a two-argument function, chosen by step, which each constructor
 * fixes. The first constructor sets 0 for PaywallContent.TrialLabel, the third sets 1 for
 * MediaControlIcon, and the second sets 2 for ErrorText. kind holds the modifier or the text to
 * match, so each cast in invoke fits the constructor that built the object.
 */
package app.premium.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.dispatch2.ExternalMediaControlModesKt;
import app.ui.components.ComponentsKt;

public final class SourceInvoker implements Function2 {
    public final Object kind;
    public final int group;
    public final int depth;
    public final int step;

    public SourceInvoker(int depth, v0.p_2 modifier, int mask, int group) {
        this.step = 0;
        this.depth = depth;
        this.kind = modifier;
        this.group = group;
    }

    public SourceInvoker(String text, int depth, int mask, int group) {
        this.step = 2;
        this.kind = text;
        this.depth = depth;
        this.group = group;
    }

    public SourceInvoker(v0.p_2 modifier, int depth, int group) {
        this.step = 1;
        this.kind = modifier;
        this.depth = depth;
        this.group = group;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Step 0 has no case of its own and lands in default, the TrialLabel call.
        switch (this.step) {
            default: {
                v0.p_2 modifier = (v0.p_2) this.kind;
                ((Number) p2).intValue();
                i0.p_2 composer = (i0.p_2) p1;
                int changedFlags = i0.b_2.s(1);
                PaywallContent.TrialLabel(this.depth, modifier, composer, changedFlags, this.group);
                return Unit.INSTANCE;
            }
            case 1: {
                v0.p_2 modifier = (v0.p_2) this.kind;
                ((Number) p2).intValue();
                // Only this branch folds depth into this value, with its lowest bit set, so 6
                // gives 7; the other branches pass depth as a plain argument and use 1 here.
                int changedFlags = i0.b_2.s(this.depth | 1);
                i0.p_2 composer = (i0.p_2) p1;
                ExternalMediaControlModesKt.MediaControlIcon(modifier, composer, changedFlags, this.group);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.kind;
                ((Number) p2).intValue();
                i0.p_2 composer = (i0.p_2) p1;
                int changedFlags = i0.b_2.s(1);
                ComponentsKt.ErrorText(text, this.depth, composer, changedFlags, this.group);
                return Unit.INSTANCE;
            }
        }
    }
}
