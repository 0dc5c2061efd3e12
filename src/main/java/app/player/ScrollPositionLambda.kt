package app.player

/**
 * Suspending callback that hands the received offset on to the owner's [E0_2.Z].
 */
class ScrollPositionLambda(
    private val owner: E0_2,
) : suspend (B0.b_2) -> Any? {
    /**
     * The call's result is returned unchanged; no state is kept here.
     */
    override suspend fun invoke(position: B0.b_2): Any? =
        androidx.compose.foundation.gestures.a_2.a(owner.Z, position)
}
