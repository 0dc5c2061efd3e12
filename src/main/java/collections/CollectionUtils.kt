package collections

object CollectionUtils {

    /** A copy of the elements, safe to iterate while the source changes. */
    fun <T> toList(elements: Iterable<T>): List<T> = elements.toList()
}
