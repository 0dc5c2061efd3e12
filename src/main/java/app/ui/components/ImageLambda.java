/*
 * Holds the arguments for an ActionChip call and replays it when invoked, casting the first
 * argument to Composer and ignoring the second. The click callback is only forwarded and never
 * called here.
 */
package app.ui.components;

import chips.ChipStyle;
import composition.ComposableLambdas;
import composition.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final long color;
    public final ChipStyle chipStyle;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ImageLambda(Modifier modifier, String text, long color, ChipStyle chipStyle, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.color = color;
        this.chipStyle = chipStyle;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // changed | 1 is normalised, while defaults passes straight through; both words reach
        // ActionChip after the composer.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ComponentsKt.ActionChip(this.modifier, this.text, this.color, this.chipStyle, this.onClick, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
