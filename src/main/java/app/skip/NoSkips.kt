package app.skip

/**
 * The player has reached the skip limit.
 */
internal data class NoSkips(
    val skipLimit: Int,
    val skipWindowDuration: Int,
    val skipWindow: SectionRenderer
) : PlayerState()
