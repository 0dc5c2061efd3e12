/*
 * Stores the arguments of one ImageWithCaption call and replays it when invoked. The first invoke
 * argument is the Composer and the second is ignored. The modifier, both registries, the list with
 * its index, the caption, the shape and the size are forwarded in stored order.
 */
package app.ui.components;

import java.util.List;

import app.cache2.ProfileRegistry;
import composition.ComposableLambdas;
import composition.Composer;
import shapes.Shape;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FieldLambda implements Function2 {
    public final Modifier modifier;
    public final ProfileRegistry profileRegistry;
    public final ProfileRegistry secondaryRegistry;
    public final List items;
    /**
     * Passed along with items, with no bounds check here; any range it must stay within is left to
     * ImageWithCaption.
     */
    public final int index;
    public final String caption;
    public final Shape shape;
    public final float size;
    public final int changed;
    public final int defaults;

    public FieldLambda(Modifier modifier, ProfileRegistry profileRegistry, ProfileRegistry secondaryRegistry, List items, int index, String caption, Shape shape, float size, int changed, int defaults) {
        this.modifier = modifier;
        this.profileRegistry = profileRegistry;
        this.secondaryRegistry = secondaryRegistry;
        this.items = items;
        this.index = index;
        this.caption = caption;
        this.shape = shape;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // changed gets bit 0 before updateChangedFlags; defaults is forwarded unchanged after the
        // normalised word.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ComponentsKt.ImageWithCaption(this.modifier, this.profileRegistry, this.secondaryRegistry, this.items, this.index, this.caption, this.shape, this.size, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
