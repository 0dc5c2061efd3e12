/*
 * Abstract base for screens that need a signed-in user: it fixes the toolbar, UI config and screen
 * name, and runs navigation through BaseViewModel's user-context load, passing on only contexts
 * that convert to an auth context. Each tune-in request that reaches tuneInListener runs in its
 * own viewModelScope coroutine through TuneInRequestAction, which reads
 * playTuneInRequestAndExpandPlayerIfNeededUseCase and tuneInLogger from this class. The lateinit
 * use cases must be injected before onCleared or any tune-in request runs.
 */
package app.main2

import androidx.lifecycle.viewModelScope
import app.bootstrap.MemberSsoSource
import app.callbacks.ToolbarConfig
import app.logfile.TaggedLogger
import app.bootstrap.toAuthContext

import kotlinx.coroutines.launch
import player.TuneInRequest

abstract class AuthenticatedViewModel : BaseViewModel() {
    private val authenticatedTag = "AuthenticatedViewModel"
    val tuneInLogger = TaggedLogger(authenticatedTag)
    lateinit var onTuneInRequestUseCase: CastMediaUseCase
    /**
     * Held in one field so onCleared can match it by reference against the observable's current
     * listener.
     */
    private val tuneInListener: (TuneInRequest) -> Unit = { tuneInRequest ->
        viewModelScope.launch {
            TuneInRequestAction(this@AuthenticatedViewModel, tuneInRequest).invoke()
        }
    }
    lateinit var playTuneInRequestAndExpandPlayerIfNeededUseCase: PlayTuneInRequestUseCase

    override fun getLogTag(): String = authenticatedTag

    override val toolbarConfig: ToolbarConfig = ToolbarConfig.DEFAULT

    /**
     * updateUi later narrows the search and player flags of this config by pass state.
     */
    override val uiConfig: UIConfig = UIConfig(true, false, false, true, false, true, true, true)

    override fun onCleared() {
        // Detach the tune-in listener only if it is still the registered one
        (onTuneInRequestUseCase.target as PlaybackObservable).apply { if (tuneInListener == listener) listener = null }
    }

    /**
     * Navigation waits for the user context to load; the callback then runs only for an
     * authenticated one.
     */
    fun navigateWhenUserContextConfirmed(navigation: AuthenticatedNavigation, onUserContextConfirmedCallback: (MemberSsoSource) -> Unit) {
        // attachNavigation stores the navigation and starts the load; when toAuthContext() returns
        // null, the callback is skipped and nothing else happens.
        attachNavigation(navigation) { userContext ->
            userContext.toAuthContext()?.let {
                logger.log("initAuthenticated: have authenticated user context.")
                onUserContextConfirmedCallback(it)
            }
        }
    }

    /**
     * Sent as the screen event name by onTokenCall once the user context is confirmed.
     */
    override val screenName: String = "Open_Screen"
}
