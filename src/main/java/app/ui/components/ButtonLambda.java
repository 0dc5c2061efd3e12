/*
 * Replays one of two text composables with stored arguments. Variant 0 calls SecondaryLabel, and
 * any other value calls HeadlineText, each with the same text, layout, colour and flag values. The
 * variant is fixed in the constructor, so one instance always draws the same composable.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Modifier modifier;
    public final int maxLines;
    public final int textAlign;
    public final int overflow;
    public final long color;
    public final int changed;
    public final int defaults;

    /**
     * The variant is the last parameter here, yet it is the value that selects the target in
     * invoke; for example, 1 or 5 both lead to HeadlineText.
     */
    public ButtonLambda(String text, Modifier modifier, int maxLines, int textAlign, int overflow, long color, int changed, int defaults, int variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
        this.maxLines = maxLines;
        this.textAlign = textAlign;
        this.overflow = overflow;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // changed gains bit 0 before it is normalised; defaults is passed on exactly as
                // stored.
                int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
                ComponentsKt.SecondaryLabel(this.text, this.modifier, this.maxLines, this.textAlign, this.overflow, this.color, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int updateChangedFlags2 = ComposableLambdas.updateChangedFlags(this.changed | 1);
                ComponentsKt.HeadlineText(this.text, this.modifier, this.maxLines, this.textAlign, this.overflow, this.color, composer2, updateChangedFlags2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
