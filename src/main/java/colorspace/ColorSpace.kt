/*
 * Abstract colour space identified by a non-empty name, a ColorModel and an id from -1 to 63,
 * checked at construction. Subclasses supply the component ranges and conversions. Equality and
 * hashing use only these three values plus the exact runtime class.
 */
package colorspace

abstract class ColorSpace(
    val name: String,

    val model: ColorModel,

    val id: Int
) {

    init {
        require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain " +
            "at least 1 character" }
        require(id in -1..63) { "The id must be between -1 and 63" }
    }

    open val isWideGamut: Boolean
        get() = false

    abstract fun getMin(component: Int): Float

    abstract fun getMax(component: Int): Float

    abstract fun toRgb(
        v1: Float,
        v2: Float,
        v3: Float
    ): Long

    abstract fun fromLinear(
        red: Float, green: Float,
        blue: Float
    ): Float

    abstract fun convertTo(
        red: Float,
        green: Float,
        blue: Float,
        alpha: Float,
        destination: ColorSpace
    ): Long

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the same runtime class keeps two different subclasses with equal name, model
        // and id unequal.
        if (other !is ColorSpace || javaClass != other::class.java) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return model == other.model
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }

    final override fun toString(): String {
        return "$name (id=$id, model=$model)"
    }
}
