/*
 * Replays a LabeledCheckbox call from the stored modifier, size, label, click callback and checked
 * state. invoke takes the Composer as its first argument and ignores the second.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabelLambda implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final String label;
    public final Function0 onClick;
    public final boolean checked;
    public final int changed;
    public final int defaults;

    /**
     * checked is captured by value, so a later change in the caller's state is seen only through a
     * new instance.
     */
    public LabelLambda(Modifier modifier, float size, String label, Function0 onClick, boolean checked, int changed, int defaults) {
        this.modifier = modifier;
        this.size = size;
        this.label = label;
        this.onClick = onClick;
        this.checked = checked;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 of changed is forced on before normalising; defaults goes through unchanged.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ComponentsKt.LabeledCheckbox(this.modifier, this.size, this.label, this.onClick, this.checked, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
