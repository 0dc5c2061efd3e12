package consent.data

import app.bootstrap.AuthContext

/** What the consent setup asks of the session's screen: to open the app's own data-preferences dialog. */
interface SessionListener {
    fun showDataPreferencesDialog(context: AuthContext)
}
