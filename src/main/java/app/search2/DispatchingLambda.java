/*
 * A two-argument composable body that either renders a message with an action through
 * SearchScreenKt.renderMessageWithAction or renders subtitle text through
 * ComponentsKt.SubtitleText, depending on kind. The first argument is cast to the ComposerHandle
 * and the second is ignored. The stored arg and timestamp are passed through unchanged.
 */
package app.search2;

import app.compose.ComposableLambdas;
import app.compose.ComposerHandle;
import app.ui.components.ComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchingLambda implements Function2 {

    public final int arg;
    public final long timestamp;
    public final Object payload; // click callback for kind 0, text for kind 1
    public final int kind; // 0 = renderMessageWithAction, 1 = SubtitleText

    /**
     * Sets kind 0; the last parameter is not stored.
     */
    public DispatchingLambda(int arg, long timestamp, Function0 payload, int ignored) {
        this.kind = 0;
        this.arg = arg;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    public DispatchingLambda(long timestamp, String payload, int arg, int ignored) {
        this.kind = 1;
        this.payload = payload;
        this.arg = arg;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0:
                Function0 onClick = (Function0) payload;
                ComposerHandle composer = (ComposerHandle) a;
                // The changed flags are recomputed from 1 on every call rather than taken from the
                // second argument.
                int changed = ComposableLambdas.changedFlags(1);
                SearchScreenKt.renderMessageWithAction(arg, timestamp, onClick, composer, changed);
                return Unit.INSTANCE;
            // Any kind other than 0 takes this branch, so payload must then be a String or the
            // cast throws ClassCastException.
            default:
                String text = (String) payload;
                ComposerHandle composer2 = (ComposerHandle) a;
                int changed1 = ComposableLambdas.changedFlags(1);
                ComponentsKt.SubtitleText(text, arg, timestamp, composer2, changed1);
                return Unit.INSTANCE;
        }
    }
}
