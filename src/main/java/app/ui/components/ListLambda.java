/*
 * Stores the inputs of an ImageContentBox call (registry, item list, size, colour stop and
 * annotated text) and replays it with the Composer given as invoke's first argument.
 */
package app.ui.components;

import java.util.List;

import app.cache2.ProfileRegistry;
import composition.ComposableLambdas;
import composition.Composer;
import content.AnnotatedText;
import graphics.ColorStop;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
    public final ProfileRegistry profileRegistry;
    public final List items;
    public final float size;
    public final ColorStop colorStop;
    public final AnnotatedText annotatedText;
    public final int changed;

    /**
     * No defaults mask is taken, so only the normalised changed word accompanies the arguments.
     */
    public ListLambda(ProfileRegistry profileRegistry, List items, float size, ColorStop colorStop, AnnotatedText annotatedText, int changed) {
        this.profileRegistry = profileRegistry;
        this.items = items;
        this.size = size;
        this.colorStop = colorStop;
        this.annotatedText = annotatedText;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // changed | 1 guarantees that bit 0 is set in the value passed to updateChangedFlags.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ComponentsKt.ImageContentBox(this.profileRegistry, this.items, this.size, this.colorStop, this.annotatedText, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
