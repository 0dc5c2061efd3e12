package app.cache2

/** How a track's content may be played, by the id the backend sends as content_accessibility. */
enum class AccessLevel(val id: Int) {
    Allowed(1),
    Purchased(2),
}
