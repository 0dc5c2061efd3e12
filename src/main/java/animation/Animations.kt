/*
 * Runs decay and target animations through AnimationEngine and reports what remains afterwards.
 * Each builds an AnimationFrameHandler that shares a Ref.FloatRef with the caller. After the
 * engine call returns, the remaining value is computed from whatever the handler left in that ref,
 * then packed into an AddTracksToPlayerUseCase with a velocity state. applyFrame offers one frame
 * delta to the ValueSource and passes the amount it took to onFrame. It stops the controller on
 * cancellation, or when the amount taken falls short of the delta.
 */
package animation

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import motion.AnimationController
import motion.AnimationEngine
import motion.DecaySpec
import motion.FloatProvider
import motion.TargetSpec
import scrolling.ValueSource

object Animations {

    const val maxVelocity = 400f

    suspend fun animateDecay(
        valueSource: ValueSource,
        initialVelocity: Float,
        velocityState: FloatProvider,
        decaySpec: DecaySpec,
        onFrame: (Float) -> Unit
    ): AddTracksToPlayerUseCase {
        val lastValue = Ref.FloatRef()
        // With a velocity of exactly zero, the engine is told not to animate.
        val shouldAnimate = velocityState.value != 0f
        AnimationEngine.decay(
            velocityState,
            decaySpec,
            shouldAnimate,
            AnimationFrameHandler(initialVelocity, lastValue, valueSource, onFrame, 0)
        )
        // The remainder is initialVelocity minus the last value stored by the handler: 100 with 60
        // stored gives 40.
        return AddTracksToPlayerUseCase(
            currentValue = initialVelocity - lastValue.element,
            velocity = velocityState,
        )
    }

    suspend fun animateTarget(
        valueSource: ValueSource,
        initialValue: Float,
        targetValue: Float,
        velocityState: FloatProvider,
        targetSpec: TargetSpec,
        onFrame: (Float) -> Unit
    ): AddTracksToPlayerUseCase {
        val lastValue = Ref.FloatRef()
        // Snapshot taken before the engine runs, so it can be compared with the velocity read
        // after the animation.
        val velocity = velocityState.value
        val shouldAnimate = velocityState.value != 0.0f
        AnimationEngine.target(
            velocityState,
            initialValue,
            targetSpec,
            shouldAnimate,
            AnimationFrameHandler(targetValue, lastValue, valueSource, onFrame, 1)
        )
        // The final velocity cannot pass the starting one in the same direction, and a zero start
        // forces zero.
        val newVelocity = clampVelocity(
            velocity = velocityState.value,
            deltaVelocity = velocity,
        )
        val currentOffset = initialValue - lastValue.element
        return AddTracksToPlayerUseCase(
            currentValue = currentOffset,
            velocity = AnimationEngine.createState(velocityState, velocity = newVelocity),
        )
    }

    fun applyFrame(
        controller: AnimationController,
        valueSource: ValueSource,
        onFrame: (Float) -> Unit,
        delta: Float
    ) {
        // ValueSource.next returns how much of the delta it took. A cancelled call stops the
        // controller and reports 0.
        val limit = try {
            valueSource.next(delta)
        } catch (caughtException: CancellationException) {
            controller.stop()
            0.0f
        }
        onFrame(limit)
        // For a delta of 10 with 9 taken, the gap is 1, which is over 0.5, so the animation stops.
        val frameDelta = abs(delta - limit)
        if (frameDelta > 0.5f) {
            controller.stop()
        }
    }

    /**
     * Returns deltaVelocity when velocity lies beyond it in deltaVelocity's direction, otherwise
     * velocity. For example, (350, 300) gives 300, (-350, -300) gives -300, (200, 300) gives 200,
     * and any value with 0 gives 0.
     */
    fun clampVelocity(velocity: Float, deltaVelocity: Float): Float {
        if (deltaVelocity == 0.0f)
            return 0.0f
        val beyondLimit = if (deltaVelocity > 0.0f)
            (velocity > deltaVelocity)
        else
            (velocity < deltaVelocity)
        if (beyondLimit) {
            return deltaVelocity
        }
        return velocity
    }
}
