/*
 * One source's refresh settings plus the method the drain loop runs.
 */
package freshness

data class SourceConfig(
    val source: RefreshableCache,
    val logTag: String?,
    val strategy: Strategy,
    val dependsOnSource: RefreshableCache?,
    val refreshMethod: suspend () -> Unit,
)
