package app.cache2

/**
 * The image variants of a content's images map; [key] is the map key of each.
 */
enum class ImageQuality(val key: String) {
    DEFAULT("default"), COMPACT("compact"), DI14("di14"), HORIZONTAL("horizontal_banner"), SQUARE("square");

    companion object {
        /** Every variant, best first: what a cell takes when it has no preference. */
        val all: Array<ImageQuality> = entries.toTypedArray()
    }
}
