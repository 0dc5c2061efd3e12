package app.font

import app.math.Interpolation

/**
 * Converts between sp and dp by looking up values in two paired arrays.
 *
 * @param fromSpValues The first float array of values to look up values for.
 * @param toDpValues The second float array of values to return. Should be the same size as
 *   [fromSpValues].
 */
class FontScaleConverter(val fromSpValues: FloatArray, val toDpValues: FloatArray) :
    ScaleConverter {

    /**
     * Reverse lookup swaps the arrays, so toDpValues becomes the search keys and fromSpValues the
     * results.
     */
    override fun convertDpToSp(dp: Float): Float =
        Interpolation.interpolate(dp, toDpValues, fromSpValues)

    override fun convertSpToDp(sp: Float): Float =
        Interpolation.interpolate(sp, fromSpValues, toDpValues)

    /**
     * Equality compares array contents rather than array identity, so two converters built from
     * equal copies are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false

        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Uses contentHashCode to stay consistent with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=${fromSpValues.contentToString()}, " +
            "toDpValues=${toDpValues.contentToString()}}"
    }

    /**
     * Both arrays must have the same nonzero length; an empty or mismatched pair throws
     * IllegalArgumentException at construction.
     */
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }
}
