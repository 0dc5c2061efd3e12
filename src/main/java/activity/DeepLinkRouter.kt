package activity

import androidx.navigation.NavController

private typealias NavigateLambda = (MatchResult) -> Unit

class DeepLinkRouter(val navController: NavController) {

    private val routes = mutableListOf<Pair<Regex, NavigateLambda>>()

    /**
     * The receiver is compiled with Regex, so an invalid pattern throws here. Routes keep
     * insertion order.
     */
    fun String.addRoute(handler: NavigateLambda) {
        val regex = Regex(this)
        routes.add(Pair(regex, handler))
    }
}
