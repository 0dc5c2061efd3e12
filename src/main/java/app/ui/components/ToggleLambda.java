/*
 * Replays a VoteButton call from a stored vote state, checked flag and change callback. invoke
 * takes the Composer from its first argument and ignores the second, and it forwards the callback
 * without ever calling it.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;
import votes.VoteState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final int variant;
    public final VoteState voteState;
    public final boolean checked;
    public final Function1 onCheckedChange;

    /**
     * changed is accepted but not stored, and variant is the last parameter.
     */
    public ToggleLambda(VoteState voteState, boolean checked, Function1 onCheckedChange, int changed, int variant) {
        this.variant = variant;
        this.voteState = voteState;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The flags come from the constant 7 for every instance, regardless of the caller's
        // changed value, and they are computed before the Composer cast.
        int changedFlags = ComposableLambdas.updateChangedFlags(7);
        Composer composer = (Composer) obj;
        // Every variant renders the same button.
        switch (this.variant) {
            case 0:
                ComponentsKt.VoteButton(this.voteState, this.checked, this.onCheckedChange, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                ComponentsKt.VoteButton(this.voteState, this.checked, this.onCheckedChange, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                ComponentsKt.VoteButton(this.voteState, this.checked, this.onCheckedChange, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
