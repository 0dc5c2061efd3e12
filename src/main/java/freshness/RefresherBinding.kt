/*
 * Pairs a refresher with the suspend predicate deciding whether it runs.
 */
package freshness

data class RefresherBinding(
        val refresher: Refresher,
        val method: suspend () -> Boolean)
{
    override fun toString(): String
    {
        return "RefresherAndMethod(refresher=$refresher, method=$method)"
    }
}
