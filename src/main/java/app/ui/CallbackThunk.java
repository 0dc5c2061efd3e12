/*
 * Defers a one-argument callback: the callback and an UpcomingEventState are fixed at
 * construction, and each call to invoke passes that same state to the callback and returns Unit,
 * whatever mode holds.
 */
package app.ui;

import app.channel.UpcomingEventState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackThunk implements Function0 {
    public final Function1 callback;
    public final UpcomingEventState argument;
    // Both modes forward the event state to the callback.
    public final int mode;

    public CallbackThunk(Function1 function1, UpcomingEventState upcomingEventState, int mode) {
        this.mode = mode;
        this.callback = function1;
        this.argument = upcomingEventState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The callback's own return value is dropped, and invoke answers Unit.INSTANCE
                // instead.
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
        }
    }
}
