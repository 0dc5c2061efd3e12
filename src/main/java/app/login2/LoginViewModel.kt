/*
 * Holds login screen state in LiveData and runs login work in viewModelScope. Email logins go
 * through emailLoginCoroutine, which writes idle, success or error states into mutableState for
 * observers of state. getLoginFlow launches a coroutine that sends the Login_Tapped event for a
 * platform.
 */
package app.login2

import app.ui.actions.SocialLoginViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obrezo.domain.member.GalriRelIntention
import app.auth.AuthUseCase
import app.auth.LoginAnalytics as EpisodeInPlayerCheck

/**
 * View model that manages data and state for the Login screen
 */
class LoginViewModel : SocialLoginViewModel() {

    internal lateinit var emailLoginUseCase: AuthUseCase
    lateinit var sendLoginTappedAnalyticsUseCase: EpisodeInPlayerCheck

    override fun getLogTag() = "LoginViewModel"

    /**
     * Written by the email login coroutine; views read it through the read-only state.
     */
    internal val mutableState = MutableLiveData<LoginState>()
    val state: LiveData<LoginState> = mutableState

    override val analyticsSection = "Login"

    override val authIntention = GalriRelIntention.LOGIN

    override fun getLoginFlow(platform: String): Job {
        return viewModelScope.launch {
            sendLoginTappedAnalyticsCoroutine(platform)
        }
    }

    /** Logs in with email and password (the screen's login button). */
    suspend fun logIn(email: String, password: String) = emailLoginCoroutine(email, password)

    /**
     * The launched job is cancelled when the view model is cleared.
     */
    fun onLoginClicked(email: String, password: String) {
        viewModelScope.launch { logIn(email, password) }
    }
}
