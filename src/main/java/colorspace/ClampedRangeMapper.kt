/*
 * Maps a value through one of a HeaderAdapter's transfer functions within [min, max]. Id 0 clamps
 * the input before outputTransfer; any other id clamps inputTransfer's result afterwards.
 */
package colorspace

class ClampedRangeMapper(val uUnitCount: HeaderAdapter, val id: Int) : (Double) -> Double {

    override operator fun invoke(value: Double): Double {
        return if (id == 0) {
            uUnitCount.outputTransfer.evaluate(
                value.coerceIn(
                    uUnitCount.min,
                    uUnitCount.max
                )
            )
        } else {
            uUnitCount.inputTransfer.evaluate(value).coerceIn(uUnitCount.min, uUnitCount.max)
        }
    }
}
