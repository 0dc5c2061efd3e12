/*
 * Runs one password reset request for a given email, posting a loading state first and a final
 * state once the use case answers.
 */
package ui.password

import activity.AccountNavigation
import app.passwordreset.ResetFailure
import app.passwordreset.ResetResults
import com.obrezo.app.R

public class ResetPasswordContinuation(
    private val owner: RequestResetPasswordViewModel,
    private val email: String,
) {
    public suspend fun resetPassword() {
        val stateLiveData = owner.viewState
        stateLiveData.postValue(ResetPasswordStates.loading)

        // Success navigates to the forgot password screen and returns to idle; a ResetFailure
        // shows the generic error, while the plain failure result goes back to idle with no error.
        val newState: ResetPasswordState = when (owner.resetPasswordUseCase.requestPasswordReset(email)) {
            ResetResults.success -> {
                val navigation = owner.navigation() as AccountNavigation
                navigation.navigate(navigation.navController, R.id.forgotPasswordFragment)
                ResetPasswordStates.idle
            }
            is ResetFailure -> ResetPasswordErrors.generic
            ResetResults.failure -> ResetPasswordStates.idle
        }

        stateLiveData.postValue(newState)
    }
}
