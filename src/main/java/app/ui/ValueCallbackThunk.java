/*
 * Binds a Track to a one-argument callback so it can run later as a no-argument function. Each
 * invoke passes that same track and returns Unit, discarding the callback's own result.
 */
package app.ui;

import app.cache2.Track;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallbackThunk implements Function0 {
    public final Function1 callback;
    public final Track argument;
    // Both modes forward the track to the callback.
    public final int mode;

    public ValueCallbackThunk(Function1 function1, Track track, int mode) {
        this.mode = mode;
        this.callback = function1;
        this.argument = track;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
        }
    }
}
