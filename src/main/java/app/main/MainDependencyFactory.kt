/*
 * Builds one activity-scoped object per kind on each invoke: a ViewModelFactory from the
 * activity's component, a value read from a NavHostFragment found by resource id, one of two
 * RouteResolvers, or a NavDestinationListener for any other kind.
 */
package app.main

import activity.DeepLinkRouter
import androidx.navigation.fragment.NavHostFragment
import app.core2.IndexedAction
import app.core2.RouteTable
import app.di3.ComponentAccess
import app.di3.ViewModelFactory
import app.factories.IndexedFactory
import app.routes.RouteConfigurator
import app.routing.RouteResolver
import com.obrezo.app.ui.MainActivity

class MainDependencyFactory(val activity: MainActivity, val kind: Int): () -> Any {
  override fun invoke(): Any {
    return when (kind) {
      0 -> ViewModelFactory(
        ComponentAccess.from(activity).component,
        IndexedFactory(7),
        IndexedAction(26),
        activity
      )
      // navigation host container
      1 -> (activity.s().E(2131362746) as NavHostFragment).f0()
      // Kinds 2 and 3 differ only in what registers routes on a fresh router, and the resolver is
      // built from router.routes afterwards, so it holds every route just added.
      2 -> {
        val router = DeepLinkRouter(activity.navigator)
        RouteConfigurator(18).invoke(router)
        RouteResolver(RouteTable(router.routes))
      }
      3 -> {
        val router = DeepLinkRouter(activity.navigator)
        MainActivityCallbacks(activity, 5).invoke(router)
        RouteResolver(RouteTable(router.routes))
      }
      else -> NavDestinationListener(activity)
    }
  }
}
