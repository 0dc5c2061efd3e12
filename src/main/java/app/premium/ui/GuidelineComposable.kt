/*
 * Composable body of a ConstraintLayout that places a BackgroundDrawable, an optional info icon
 * and an optional duration label against each other and against a guideline at 55% of the height.
 * Each constraint lambda is cached in the composer's remembered slots and rebuilt only when its
 * captured inputs change. Replace groups keyed on nullability keep the slot table aligned when the
 * icon or the duration appears or disappears. After the children are composed, a changed helpers
 * hash runs the content callback.
 */
package app.premium.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.textactions.ActionLambda
import app.shared.GuidelineActionLambda
import org.joda.time.Duration

class GuidelineComposable(
    val startContentGuideline: MutableState<Unit>,
    val constraintSetBuilder: ConstraintLayoutScope,
    val content: Function0<Unit>,
    val animateBorderColorAsState: Boolean,
    val infoIcon: Int?,
    val startButtonForeground: Duration?,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Bits 0-1 of changed equal 2 when the caller reports no change. If the composer is also
        // skipping, the whole body is skipped and the previous output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Writes the tracker state on every non-skipped pass, so anything reading it is
            // invalidated.
            startContentGuideline.value = Unit
            // Captured before reset so that it can be compared with the hash after all children
            // have been constrained.
            val recomposeGroup = constraintSetBuilder.helpersHashCode
            constraintSetBuilder.reset()
            // Outer group, closed by the last endReplaceGroup call below.
            composer.startReplaceGroup(192948619)
            val (primaryRef, infoIconRef, durationRef) = constraintSetBuilder.createRefs()
            // Horizontal guideline at 55% of the parent height, used as an anchor by the info icon
            // and the duration label.
            val guideline = constraintSetBuilder.createGuidelineFromTop(0.55f)

            // The primary constraint lambda is recreated only when infoIcon differs from the
            // previous composition or the slot is still empty.
            val infoIconChanged = composer.changed(infoIcon)
            var value: Any? = composer.rememberedValue()
            if (infoIconChanged || value === Composer.Empty) {
                value = ActionLambda(infoIcon, 4)
                composer.updateRememberedValue(value)
            }
            val primaryBlock = value as (ConstrainScope) -> Unit
            BackgroundDrawable(
                animateBorderColorAsState,
                androidx.compose.foundation.layout.c_2.o(
                    with(constraintSetBuilder) { Modifier.constrainAs(primaryRef, primaryBlock) },
                    null,
                    3,
                ),
                composer,
                0,
                0,
            )
            // Separate group keys for null and non-null infoIcon keep slot positions from shifting
            // between the two layouts.
            if (infoIcon == null) {
                composer.startReplaceGroup(193415663)
            } else {
                composer.startReplaceGroup(193415664)
                val playPauseIcon: Int = infoIcon
                // Uses non-short-circuit or so that every changed call runs and records its slot
                // on each pass, even after an earlier one reports a change.
                val centerPlayPauseButton = composer.changed(primaryRef) or
                    composer.changedInstance(startButtonForeground) or
                    composer.changed(guideline)

                value = composer.rememberedValue()
                if (centerPlayPauseButton || value === Composer.Empty) {
                    // State 0 places the icon 16dp after the primary block. Its bottom sits on the
                    // guideline when a duration exists; otherwise it is aligned to the block's top
                    // and bottom.
                    value = GuidelineConstraintAction(
                        primaryRef,
                        startButtonForeground,
                        guideline,
                        0,
                    )
                    composer.updateRememberedValue(value)
                }
                val infoIconBlock = value as (ConstrainScope) -> Unit
                InfoIcon(
                    playPauseIcon,
                    with(constraintSetBuilder) { Modifier.constrainAs(infoIconRef, infoIconBlock) },
                    composer,
                    0,
                    0,
                )
                // The duration label is composed only when a duration exists, again under its own
                // pair of group keys.
                if (startButtonForeground == null) {
                    composer.startReplaceGroup(979614871)
                } else {
                    composer.startReplaceGroup(979614872)
                    val playPauseButtonText =
                        composer.changed(infoIconRef) or composer.changed(guideline)

                    value = composer.rememberedValue()
                    if (playPauseButtonText || value === Composer.Empty) {
                        value = GuidelineActionLambda(4, infoIconRef, guideline)
                        composer.updateRememberedValue(value)
                    }
                    val durationBlock = value as (ConstrainScope) -> Unit
                    DurationLabel(
                        startButtonForeground,
                        with(constraintSetBuilder) { Modifier.constrainAs(durationRef, durationBlock) },
                        composer,
                        0,
                        0,
                    )
                }
                // Closes the duration group. The next two calls close the infoIcon group and then
                // the outer group, in reverse order of opening.
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            // Runs the callback as a side effect when the helpers changed in this pass.
            if (constraintSetBuilder.helpersHashCode != recomposeGroup) {
                i0.b_2.h(content, composer)
            }
        }
    }
}
