/*
 * Tests whether a key may be in a Bloom filter stored as 32-bit words. It probes one bit per hash,
 * from a seeded CRC32 of the key, and a false result means the key is surely absent.
 */
package app.cache2

import java.util.zip.CRC32

data class BloomFilter(
	val size: Int,
	val hashes: Int,
	val seed: Int,
	val bits: LongArray?
) {
	fun mightContain(key: String): Boolean {
		return if (bits == null) {
			false
		} else if (size == 0) {
			false
		} else if (hashes == 0) {
			false
		} else {
			val hashArray = (0 until hashes).map { hashIndex ->
				"$key:${hashIndex + seed}"
			}
			val hashes = hashArray.map { hashValue ->
				val checksum = CRC32()
				checksum.update(hashValue.encodeToByteArray())
				checksum.value
			}
			// CRC32 values are never negative, so with size 64 a checksum of 100 maps to bit 36,
			// which is bit 4 of word 1.
			val indices = hashes.map { hashValue -> hashValue % size }
			if (indices.isEmpty()) true else {
				indices.all { index ->
					val bitIndex = index.toInt()
					// Only the low 32 bits of each word hold filter bits
					(bits[bitIndex / 32].toInt() and (1 shl (bitIndex % 32))) != 0
				}
			}
		}
	}
}
