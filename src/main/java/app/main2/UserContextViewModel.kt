/*
 * Base view model that loads the user context in viewModelScope and reads its current value from
 * the update use case's state. loadUserContext passes onStartedLoadingUserContext to the load use
 * case as a hook, logs the loaded context and hands it to the caller's callback. Subclasses
 * override that hook and getLogTag. Both use cases are lateinit and must be injected before any
 * method here runs.
 */
package app.main2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AuthContext
import app.bootstrap.MemberSsoSource
import app.bootstrap.describe
import app.bootstrap.toAuthContext
import app.logfile.TaggedLogger
import kotlinx.coroutines.launch

open class UserContextViewModel : ViewModel() {
    lateinit var onUserContextUpdateUseCase: OnUserContextUpdateUseCase
    lateinit var loadUserContextUseCase: LoadUserContextUseCase
    /**
     * Lazy, so a subclass's getLogTag override is read on first use rather than during
     * construction, when subclass fields are not yet set.
     */
    private val logger: TaggedLogger by lazy { TaggedLogger("UserContextViewModel", "UCTXVM", getLogTag()) }

    /** Implement and supply a tag string for logging/debug purposes. */
    open fun getLogTag(): String? = null

    fun getUserContextOrNull(): AuthContext? {
        // Null both when no context is loaded yet and when toAuthContext yields null.
        return onUserContextUpdateUseCase.userContextState.value?.toAuthContext()
    }

    fun loadUserContext(onConfirmed: (MemberSsoSource) -> Unit) {
        viewModelScope.launch {
            logger.info("initUserContext: loading UserContext")
            val userContext = loadUserContextUseCase.load(::onStartedLoadingUserContext)
            logger.info("init: have user context " + userContext.describe())
            onConfirmed.invoke(userContext)
        }
    }

    open fun onStartedLoadingUserContext() {
        logger.info("init: awaiting initial UserContext.")
    }

    fun requireUserContext(): MemberSsoSource {
        val userContext = onUserContextUpdateUseCase.userContextState.value
        if (userContext == null) {
            // With the tag "BaseViewModel", this gives "BaseViewModel->UCTXVM"; a null tag falls
            // back to the class name.
            val logTag: String = getLogTag()?.let { "$it->UCTXVM" } ?: "UserContextViewModel"
            throw IllegalStateException("requireUserContext() called before UserContext was initialized, from $logTag")
        }
        return userContext
    }
}
