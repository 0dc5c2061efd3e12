package consent.data

import app.bootstrap.AuthContext

/** Told of each user context with a session; its tag names it in the logs. */
interface SessionListener {
    fun getTag(): String

    fun handleAuthContext(authContext: AuthContext)
}
