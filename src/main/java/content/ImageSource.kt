package content

/**
 * Something shown with images, keyed by kind ("default", "compact", ...).
 */
interface ImageSource {
    val images: Map<String, Any>?
}
