package app.ui.actions

import androidx.lifecycle.viewModelScope

import app.auth4.SignInProvider

import kotlinx.coroutines.launch

fun SocialLoginViewModel.loginWithFacebook(facebookParams: SignInProvider) {
        viewModelScope.launch {
            getLoginFlow("Facebook")
            // LoginSuccess is posted before authentication and then replaced by the real result.
            _loginState.k(LoginSuccess)
            val loginState = facebookAuthUseCase.authenticateWithFacebook(currentSession, facebookParams, authIntention).toLoginState()
            _loginState.k(loginState)
            trackLoginResult(loginState, "Facebook")
        }
    }
