/*
 * Wraps one ShowRepositoryDataSource so it can be passed around as a single object.
 */
package upcomingevents

import shows.ShowRepositoryDataSource

class ShowRepositoryHolder(
    val showRepositoryDataSource: ShowRepositoryDataSource
)
