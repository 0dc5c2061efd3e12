/*
 * Replays a CheckableActionRow call with the stored modifier, text, click callback, checked state
 * and colour, taking the Composer from invoke's first argument.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RowLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final Function0 onClick;
    public final boolean checked;
    public final long color;

    /**
     * The changed argument is accepted but not stored.
     */
    public RowLambda(Modifier modifier, String text, Function0 onClick, boolean checked, long color, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.onClick = onClick;
        this.checked = checked;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flag input is the fixed constant 24583 rather than a stored value, so every replay
        // passes the same normalised flags.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(24583);
        ComponentsKt.CheckableActionRow(this.modifier, this.text, this.onClick, this.checked, this.color, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
