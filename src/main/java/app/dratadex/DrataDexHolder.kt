package app.dratadex

import app.member.DrataDexSync

/**
 * Holds the given DrataDexSync and exposes it as-is.
 */
internal class DrataDexHolder constructor(
    val drataDexManager: DrataDexSync
)
