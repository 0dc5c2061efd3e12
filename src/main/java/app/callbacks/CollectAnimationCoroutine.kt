package app.callbacks

import animation.Easings
import animation.LoopingSpec
import animation.RepeatStyle
import animation.TimedSpec
import kotlin.math.abs
import kotlin.math.ceil
import nodes.NodeUtils

/**
 * Runs one marquee pass towards the given target offset, resetting the offset to zero before the
 * pass and again when it ends or fails.
 */
class CollectAnimationCoroutine(
    private val host: MarqueeNode,
) : suspend (Float?) -> Unit {

    override suspend fun invoke(target: Float?) {
        val offset = host.offset
        // A null target means nothing to scroll, and the offset is left untouched.
        val value = target ?: return
        val initialDelay = host.initialDelayMillis
        val velocity = host.velocity
        // Duration at the host's velocity, converted to pixels per millisecond.
        val durationMillis = ceil(
            value / (abs(NodeUtils.requireLayoutNode(host).density.toPx(velocity)) / 1000f)
        ).toInt()
        // With velocity 30 px/s, a 340 px target gives ceil(340 / 0.03) = 11334 ms. The last
        // argument equals 1200 - initialDelay, which is -1800 for a 3000 ms delay.
        val spec = LoopingSpec(
            TimedSpec(durationMillis, 1200, Easings.LINEAR),
            RepeatStyle.Restart,
            (-1200 + initialDelay) * -1,
        )
        // The offset starts each pass at zero, and the finally resets it on cancellation too.
        offset.snapTo(0f)
        try {
            host.offset.animateTo(value, spec)
        } finally {
            offset.snapTo(0f)
        }
    }
}
