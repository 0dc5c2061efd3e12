package media

/** Which of an item's images a cover shows: its default image or its square one. */
enum class ImageStyle(val key: String) { DEFAULT("default"), SQUARE("square") }
