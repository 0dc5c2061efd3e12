/*
 * Captures every argument of a ProgressTrack call and replays it when invoked with a Composer as
 * the first argument; the second argument is ignored. The call takes two changed-flag words, and
 * both are normalised by updateChangedFlags. The defaults mask is passed on unchanged.
 */
package app.ui.components;

import java.util.List;

import buttons.ButtonContentFunction;
import app.cache2.ProfileRegistry;
import cache.Track;
import composition.ComposableLambdas;
import composition.Composer;
import org.joda.time.Duration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardLambda implements Function2 {
    public final Track track;
    public final Duration duration;
    public final ProfileRegistry profileRegistry;
    public final boolean active;
    public final Boolean favorite;
    public final Function0 onClick;
    public final float width;
    public final float height;
    public final List items;
    public final float progress;
    public final Function0 onLongClick;
    public final ButtonContentFunction buttonContent;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Arguments arrive in the same order that ProgressTrack takes them, followed by the two flag
     * words and the defaults mask.
     */
    public CardLambda(Track track, Duration duration, ProfileRegistry profileRegistry, boolean active, Boolean favorite, Function0 onClick, float width, float height, List items, float progress, Function0 onLongClick, ButtonContentFunction buttonContent, int changed, int changed1, int defaults) {
        this.track = track;
        this.duration = duration;
        this.profileRegistry = profileRegistry;
        this.active = active;
        this.favorite = favorite;
        this.onClick = onClick;
        this.width = width;
        this.height = height;
        this.items = items;
        this.progress = progress;
        this.onLongClick = onLongClick;
        this.buttonContent = buttonContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first flag word gets bit 0 set; changed1 goes through updateChangedFlags
        // without it.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = ComposableLambdas.updateChangedFlags(this.changed1);
        ComponentsKt.ProgressTrack(this.track, this.duration, this.profileRegistry, this.active, this.favorite, this.onClick, this.width, this.height, this.items, this.progress, this.onLongClick, this.buttonContent, composer, updateChangedFlags, updateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }
}
