/*
 * Holds the arguments of a ClickableBox call, including its content function and click callback,
 * and replays it with the Composer from invoke's first argument.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SliderLambda implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final float width;
    public final float height;
    public final Function0 onClick;
    /**
     * Two-argument function forwarded to ClickableBox as its content; invoke never calls it
     * directly.
     */
    public final Function2 content;
    public final int changed;

    public SliderLambda(Modifier modifier, long color, float width, float height, Function0 onClick, Function2 content, int changed) {
        this.modifier = modifier;
        this.color = color;
        this.width = width;
        this.height = height;
        this.onClick = onClick;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed in before normalising; with no defaults mask, this is the only flag word
        // passed.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ComponentsKt.ClickableBox(this.modifier, this.color, this.width, this.height, this.onClick, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
