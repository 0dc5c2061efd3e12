/*
 * Queues a refresh of the secondary source on the owner, preceded by the primary's dependency when
 * one is set, so the dependency is refreshed first.
 */
package freshness

class RefresherListContinuation(
        private val owner: RefreshManager2,
        private val primary: SourceConfig,
        private val secondary: SourceConfig)
{

    suspend fun suspendInvoke()
    {
        val listOfDeps = mutableListOf<MemberSessionRepository>()

        //Queue any required fetches
        primary.dependsOnSource?.let {
            listOfDeps.add(it) //This first
        }

        listOfDeps.add(secondary.source) //Before this second

        owner.queueRefreshes(listOfDeps)
    }

}
