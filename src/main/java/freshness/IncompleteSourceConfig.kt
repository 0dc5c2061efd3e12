/*
 * A source's refresh settings without the refresh method that SourceConfig adds.
 */
package freshness

data class IncompleteSourceConfig(
    val source: RefreshableCache,
    val logTag: String?,
    val strategy: Strategy,
    val dependsOnSource: RefreshableCache?,
)
