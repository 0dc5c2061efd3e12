package cache

/** The followed-items cache's name for [app.ordering.ItemOrdering]. */
typealias FollowType = app.ordering.ItemOrdering
