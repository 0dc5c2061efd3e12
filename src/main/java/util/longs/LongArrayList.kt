/*
 * Keeps longs in a backing array that grows by copying, where size counts the used slots. contains
 * and get only look at those slots. In one mode add works as a set insert, in the other as a plain
 * append. remove deletes the first match by shifting the later elements left.
 */
package util.longs

/**
 * Growable list of longs. Mode 0 skips values that are already present, mode 1 always
 * appends and starts with room for 32 values; in mode 0 [elements] must be set before use.
 */
class LongArrayList(val mode: Int) {
    var size = 0
    lateinit var elements: LongArray

    init {
        if (mode == 1) {
            elements = LongArray(32)
        }
    }

    fun add(value: Long) {
        when (mode) {
            0 -> {
                if (!contains(value)) {
                    if (size >= elements.size) {
                        // The array doubles, or grows to size + 1 when that is larger. For
                        // example, a full array of 4 becomes 8, and an empty array becomes 1.
                        elements = elements.copyOf(maxOf(size + 1, elements.size * 2))
                    }
                    elements[size] = value
                    if (size >= this.size) {
                        this.size++
                    }
                }
            }
            else -> {
                if (size == elements.size) {
                    elements = elements.copyOf(size * 2)
                }
                elements[size++] = value
            }
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (elements[i] == value) {
                return true
            }
        }
        return false
    }

    fun get(index: Int): Long {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        }
        return elements[index]
    }

    fun remove(value: Long) {
        for (i in 0 until size) {
            if (value == elements[i]) {
                for (j in i until size - 1) {
                    elements[j] = elements[j + 1]
                }
                // The old last slot keeps its value, but it now lies beyond size and is never
                // read.
                size--
                return
            }
        }
    }
}
