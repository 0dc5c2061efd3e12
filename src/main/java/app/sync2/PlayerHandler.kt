package app.sync2

interface PlayerHandler {
    /**
     * Suspends, so a handler may do its work before it answers whether it handled the action.
     */
    suspend fun handle(action: PlayerAction, forward: Boolean): Boolean
    val priority: Int
}
