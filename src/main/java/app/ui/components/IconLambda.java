/*
 * Replays an AnnotatedText composable call from the stored modifier, colour, line limit,
 * alignment, overflow and text, using the Composer passed as invoke's first argument.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;
import content.AnnotatedText;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final int maxLines;
    public final int textAlign;
    public final int overflow;
    public final AnnotatedText annotatedText;
    public final int changed;

    /**
     * No defaults mask is taken, so the target receives only the normalised changed word after the
     * composer.
     */
    public IconLambda(Modifier modifier, long color, int maxLines, int textAlign, int overflow, AnnotatedText annotatedText, int changed) {
        this.modifier = modifier;
        this.color = color;
        this.maxLines = maxLines;
        this.textAlign = textAlign;
        this.overflow = overflow;
        this.annotatedText = annotatedText;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Setting bit 0 first means the input to normalising always carries it; a stored changed
        // of 4, for example, becomes 5.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ComponentsKt.AnnotatedText(this.modifier, this.color, this.maxLines, this.textAlign, this.overflow, this.annotatedText, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
