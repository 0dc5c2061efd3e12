/*
 * Rebuilds the user context on every emission of the refresh source, using collector mode 0.
 */
package app.bootstrap

class UserContextLauncher(private val manager: UserContextManager) {

    suspend fun invoke() {
        manager.refreshManager.refreshSource.flow().collect(UserContextSyncer(manager, 0))
    }
}
