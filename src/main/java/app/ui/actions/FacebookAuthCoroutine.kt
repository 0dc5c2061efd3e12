/*
 * Runs a Facebook sign-in in viewModelScope: it posts LoginSuccess, then posts the state mapped
 * from sessionManager's result and tracks that state under "Facebook".
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope

import app.auth4.SignInProvider

import kotlinx.coroutines.launch

fun SocialLoginViewModel.loginWithFacebook(facebookParams: SignInProvider) {
        viewModelScope.launch {
            getLoginFlow("Facebook")
            mutableLoginResult.value = LoginSuccess
            val loginState = toLoginState(sessionManager.authenticateWithFacebook(requireUserContext(), facebookParams, authIntention))
            mutableLoginResult.value = loginState
            trackLoginResult(loginState, "Facebook")
        }
    }
