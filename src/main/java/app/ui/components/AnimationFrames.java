/*
 * Builds a frame-by-frame icon animation inside a composition. Each listed drawable resource is
 * loaded through the composition's local Context and appended as a frame, and the resulting
 * drawable is painted by Icon.show and then started. Group start and end calls must stay paired in
 * the order shown. The restart scope is given a lambda holding the same modifier and flags.
 */
package app.ui.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import composition.ComposeScopeUpdate;
import composition.Composer;
import images.Icon;
import lists.ArrayUtils;
import painters.PainterCache;
import app.lambdas2.NodeEventType;
import playlistDetail.AnimationFramesLambda;
import androidx.compose.ui.Modifier;

import java.util.List;

public abstract class AnimationFrames {
    /**
     * Frame resources in playback order; the loop in animatedIcon adds them one at a time in this
     * order.
     */
    public static final List frameResIds = ArrayUtils.asList(new Integer[]{2131231449, 2131231450, 2131231451, 2131231452, 2131231453,
            2131231454, 2131231455});

    public static final void animatedIcon(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(1629914077);
        // The body runs only when shouldExecute accepts the flags; otherwise skipToGroupEnd keeps
        // the previously emitted content.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            composer.startReplaceGroup(-1315625526);
            AnimationDrawable animationDrawable = new AnimationDrawable();
            composer.startReplaceGroup(-1315624416);
            for (Number frameResId : (List<Number>) frameResIds) {
                int resId = frameResId.intValue();
                // The Context is consumed on every iteration. A null result leaves that frame out,
                // so the animation can end up with fewer than the seven listed frames.
                Drawable frame = com.bumptech.glide.f_2.e((Context) composer.consume(NodeEventType.LOCAL_CONTEXT), resId);
                if (frame != null) {
                    // Each frame is shown for 100 ms.
                    animationDrawable.addFrame(frame, 100);
                }
            }
            // Closes the inner replace group and then the outer one, matching the two starts above
            // in reverse order.
            composer.endGroup(false);
            composer.endGroup(false);
            Modifier sizedModifier = androidx.compose.foundation.layout.a_2.l(modifier, 4);
            Icon.show(PainterCache.remember(animationDrawable, composer), null, sizedModifier, null, null, 0.0F, null, composer, 48, 120);
            animationDrawable.start();
        } else {
            composer.skipToGroupEnd();
        }
        ComposeScopeUpdate endRestartGroup = composer.endRestartGroup();
        // endRestartGroup may return null, in which case no restart block is attached.
        if (endRestartGroup != null) {
            endRestartGroup.block = new AnimationFramesLambda(modifier, changed, 1);
        }
    }
}
