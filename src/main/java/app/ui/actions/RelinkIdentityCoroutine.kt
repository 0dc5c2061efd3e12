/*
 * Relinks a social identity with a user-supplied email in viewModelScope, emitting IN_PROGRESS and
 * then the mapped outcome to _relinkStateLiveData.
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope

import app.member.ErrorResult
import app.member.SuccessResult

import kotlinx.coroutines.launch

fun RelinkIdentityViewModel.relinkIdentity(relinkEmail: String) {
        viewModelScope.launch {
            // setValue must run on the main thread; viewModelScope launches on the main
            // dispatcher, so that holds here.
            _relinkStateLiveData.setValue(RelinkSuccess.IN_PROGRESS)
            _relinkStateLiveData.setValue(
                when (val result = socialIdentityRelinkUseCase.reAuthenticate(
                    socialLoginInfo, relinkEmail, intention)
                ) {

                    is SuccessResult -> {
                        (navigation as app.tasks.TaskNavigation).clearBackStack()
                        RelinkSuccess.COMPLETED
                    }
                    is ErrorResult -> {
                        // Only the exact message "Invalid password" becomes InvalidPasswordRelink.
                        // Any other wording, including null, falls to RelinkError.
                        if (result.message == "Invalid password") InvalidPasswordRelink
                        else RelinkError(result.message)
                    }
                    else -> {
                        logger.debug("IllegalState. Got $result SocialAuthResult after social identity relink with user provided email & password")
                        RelinkError(null)
                    }
                }
            )
        }
    }
