/*
 * Holds a price in micros, its currency code and a billing term as a unit plus a count, with
 * equality and hashing over all four fields.
 */
package app.premium.ui

import app.billing2.TermUnit

// pricing for a subscription product
class Pricing(
    val priceMicros: Long,
    val currencyCode: String,
    val termUnit: TermUnit,
    val termDuration: Int
) {

    override fun hashCode(): Int {
        // The high 32 bits are xored into the low ones before truncation. For example, 4990000
        // fits in 32 bits, so the shift adds 0 and the start value is 4990000.
        var result = (priceMicros xor (priceMicros ushr 32)).toInt()
        result = result * 31 + currencyCode.hashCode()
        result = result * 31 + termUnit.hashCode()
        return result * 31 + termDuration
    }

    override fun toString(): String =
        "Pricing(priceMicros=${priceMicros}, currencyCode=${currencyCode}, termUnit=${termUnit}, termDuration=${termDuration})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pricing) return false
        if (priceMicros != other.priceMicros) return false
        if (currencyCode != other.currencyCode) return false
        if (termUnit != other.termUnit) return false
        return termDuration == other.termDuration
    }
}
