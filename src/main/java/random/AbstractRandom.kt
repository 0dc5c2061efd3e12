package random

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import platform.Platforms

/**
 * Subclasses supply only nextBits; every nextInt overload is built on it, so uniformity depends on
 * nextBits returning uniform low bits with the upper bits zeroed.
 */
public abstract class AbstractRandom {

    /**
     * Returns a random integer with uniform distribution.
     */
    public open fun nextInt(): Int = nextBits(32)

    /**
     * Returns a random integer between 0 (inclusive) and [until] (exclusive) with uniform distribution.
     *
     * @param until the upper bound for random integer to return. Must be positive.
     *
     * @throws IllegalArgumentException if the [until] is not positive.
     */
    public open fun nextInt(until: Int): Int = nextInt(0, until)

    /**
     * Returns a random integer between [from] (inclusive) and [until] (exclusive) with uniform distribution.
     *
     * @param from the inclusive lower bound for random integer to return.
     * @param until the exclusive upper bound for random integer to return. Must be greater than [from].
     *
     * @throws IllegalArgumentException if [from] is greater or equal to [until].
     */
    public open fun nextInt(from: Int, until: Int): Int {
        if (until > from) {
            val n = until - from

            // The difference overflowed unless it is positive. The one exception is exactly 2^31,
            // which wraps to Int.MIN_VALUE and is still handled here as a power of two (31 - 0 =
            // 31 bits).
            if (n > 0 || n == Int.MIN_VALUE) {
                val value: Int
                // For example, n = 8 gives (-8 and 8) == 8, and 31 - 28 = 3 bits yields 0..7.
                if ((-n and n) == n) {
                    // The range size is a power of two, so the needed low bits are taken directly
                    value = nextBits(31 - Integer.numberOfLeadingZeros(n))
                } else {
                    var bits: Int
                    var rest: Int
                    // Bits are drawn from [0, 2^31) and the last partial block of n values is
                    // rejected so every remainder stays equally likely. The sum overflows to
                    // negative exactly when bits falls in that block.
                    do {
                        bits = nextInt().ushr(1)
                        rest = bits % n
                    } while (bits - rest + n.dec() < 0)
                    value = rest
                }
                return from + value
            } else {
                // The range size overflowed, so draw until a value falls inside it
                var rnd = nextInt()
                while (from > rnd || until <= rnd) {
                    rnd = nextInt()
                }
                return rnd
            }
        } else {
            // Equal bounds also land here, since an empty range has no value to return.
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }
    }

    /**
     * Generates at least [bitCount] random bits in the rightmost bits of the returned value, and sets
     * to zero the remaining [32 - bitCount] bits.
     *
     * @param bitCount number of bits to generate, in `[0..32]` range.
     *
     * @return An `Int` value with at least [bitCount] random bits in its rightmost bits, and the remaining
     *         `(32 - bitCount)` bits set to zero.
     * */
    public abstract fun nextBits(bitCount: Int): Int

    /**
     * Every call is forwarded to the platform generator. Serialization writes the Serialized
     * proxy, which resolves back to this single instance. A stream holding Default directly is
     * rejected.
     */
    companion object Default : AbstractRandom(), Serializable {
        private val platform: AbstractRandom = Platforms.implementations.defaultRandom()

        object Serialized : Serializable {
            private fun readResolve(): Any = Default
        }

        private fun writeReplace(): Any = Serialized

        private fun readObject(input: ObjectInputStream) {
            throw InvalidObjectException("Deserialization is supported via proxy only")
        }

        override fun nextInt(): Int {
            return platform.nextInt()
        }

        override fun nextInt(until: Int): Int {
            return platform.nextInt(until)
        }

        override fun nextInt(from: Int, until: Int): Int {
            return platform.nextInt(from, until)
        }

        override fun nextBits(bitCount: Int): Int {
            return platform.nextBits(bitCount)
        }
    }
}
