/*
 * Holds the arguments of one ImageContentRow call so that the call can be replayed later. invoke
 * takes the Composer as its first argument, ignores the second, and passes the stored values
 * through unchanged.
 */
package app.ui.components;

import java.util.List;

import app.cache2.ProfileRegistry;
import composition.ComposableLambdas;
import composition.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoxLambda implements Function2 {
    public final Modifier modifier;
    public final ProfileRegistry profileRegistry;
    public final List items;
    public final float size;
    public final int index;
    public final int changed;

    public BoxLambda(Modifier modifier, ProfileRegistry profileRegistry, List items, float size, int index, int changed) {
        this.modifier = modifier;
        this.profileRegistry = profileRegistry;
        this.items = items;
        this.size = size;
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed in before updateChangedFlags, so the replayed call always carries it
        // whatever value was stored.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ImageContentRow.ImageContentRow(this.modifier, this.profileRegistry, this.items, this.size, this.index, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
