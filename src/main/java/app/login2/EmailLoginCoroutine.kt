package app.login2

import app.auth4.HttpErrorResult
import app.auth4.InvalidCredentials
import app.auth4.LoginResult
import app.tasks.TaskNavigation
import app.auth4.NetworkError
import app.auth4.SessionSuccess

internal suspend fun LoginViewModel.emailLoginCoroutine(
    email: String,
    password: String
) {
    // Either field empty stops before any network call; both flags may be true when both fields
    // are empty.
    if (email.isEmpty() || password.isEmpty()) {
        val emailFieldEmpty = email.isEmpty()
        mutableState.value = EmptyFieldsState(emailFieldEmpty, password.isEmpty())
        return
    }

    // Reset to idle before the request so an earlier error or empty-fields state is cleared while
    // login runs.
    mutableState.value = LoginUiStateIdle

    // when this method returns we now should either have an active session
    // or some sort of error message
    val result = emailLoginUseCase.execute(email, password) as LoginResult
    // Of the failures, only the network error carries a message through.
    mutableState.value = when (result) {

        // update the login state so our observer knows that we're all clear
        is SessionSuccess -> {
            // Analytics and navigation run before the success state is set.
            sendLoginAnalyticsUseCase.trackLoginComplete("Email")
            (navigation as TaskNavigation).clearBackStack()
            LoginSuccessState(result.session)
        }

        // if the credentials they entered were invalid, report that without a message
        is InvalidCredentials -> LoginErrorState(
            error = LoginErrorReason.INVALID_EMAIL_OR_PASSWORD,
            message = null
        )
        // any other login failure gets a generic error
        is HttpErrorResult -> LoginErrorState(
            error = LoginErrorReason.COULD_NOT_LOGIN,
            message = null
        )
        // if we can't even reach the server, report that we couldn't connect
        is NetworkError -> LoginErrorState(
            error = LoginErrorReason.COULD_NOT_CONNECT_TO_SERVER,
            message = result.message
        )
    }
}
