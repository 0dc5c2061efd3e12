package app.skip

/**
 * Skip state for a first skip, telling whether more skips are available.
 */
internal data class FirstSkip(
    val skipLimit: Int,
    val skipWindowDuration: Int,
    val skipWindow: SectionRenderer,
    val moreSkipsAvailable: Boolean
) : PlayerState()
