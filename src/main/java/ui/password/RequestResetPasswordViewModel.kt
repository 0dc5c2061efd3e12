package ui.password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main2.Navigation
import common.RequestPasswordResetUseCase
import kotlinx.coroutines.launch

/** What the reset-password screen shows. */
sealed interface ResetPasswordState

enum class ResetPasswordStates : ResetPasswordState { idle, loading }

enum class ResetPasswordErrors : ResetPasswordState { generic, emptyEmail }

/** The reset-password screen: asks the backend to send the reset email, then shows the confirmation. */
class RequestResetPasswordViewModel : ViewModel() {

    lateinit var resetPasswordUseCase: RequestPasswordResetUseCase

    val viewState = MutableLiveData<ResetPasswordState>(ResetPasswordStates.idle)

    private lateinit var navigation: Navigation

    fun setNavigation(navigation: Navigation) {
        this.navigation = navigation
    }

    fun navigation(): Navigation = navigation

    suspend fun requestPasswordReset(email: String) {
        if (email.isBlank()) viewState.value = ResetPasswordErrors.emptyEmail
        else ResetPasswordContinuation(this, email.trim()).resetPassword()
    }

    fun resetPassword(email: String) {
        viewModelScope.launch { requestPasswordReset(email) }
    }

    /** Back to the log-in screen. */
    fun navigateUp() = navigation.exit()
}
