package app.signup

import com.obrezo.app.R
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthUseCase
import app.domain.DomainEmailAlreadyInUse
import app.domain.DomainEmailRequired
import app.domain.DomainError
import app.domain.DomainHttpError
import app.domain.DomainHttpFailure
import app.domain.DomainUnknownError
import app.domain.DomainUpdateSuccess
import app.member.MemberSession
import app.tasks.TaskNavigation
import z4.SignupNavigationItem
import kotlinx.coroutines.launch

/** What the email sign-up screen shows (app/ui/action/ActionHandler kind 18 draws it). */
sealed class SignupState

object SignupLoading : SignupState()

/** The sign-up was not sent: the flagged fields are empty. */
data class FieldErrorState(val emailInvalid: Boolean, val passwordInvalid: Boolean) : SignupState()

/** The backend refused the fields, with its messages. */
data class FieldError(val emailError: String?, val passwordError: String?) : SignupState()

data class Success(val session: MemberSession) : SignupState()

/** Signs up with email and password (POST members, then POST member_sessions). */
class SignupEmailViewModel : ViewModel() {

    internal lateinit var signupWithEmail: AuthUseCase

    lateinit var navigation: SignupNavigationItem


    private val mutableState = MutableLiveData<SignupState>()
    val state: LiveData<SignupState> = mutableState

    suspend fun signUp(email: String, password: String) {
        if (email.isEmpty() || password.isEmpty()) {
            mutableState.value = FieldErrorState(email.isEmpty(), password.isEmpty())
            return
        }
        mutableState.value = SignupLoading
        mutableState.value = when (val result = signupWithEmail.execute(email, password)) {
            is DomainUpdateSuccess -> {
                (navigation as TaskNavigation).clearBackStack()
                Success(result.session)
            }
            DomainEmailAlreadyInUse -> {
                // As the add-email step answers a sign-up: the email-in-use dialog (reset, another account, or not registering).
                navigation.navController.navigate(R.id.emailAlreadyInUseDialogFragment, Bundle().apply { putBoolean("isInPostPurchaseSignUpFlow", false) })
                FieldError("This email address is already in use.", null)
            }
            is DomainEmailRequired -> FieldError(result.email, result.password)
            is DomainError -> FieldError(result.message, null)
            is DomainHttpFailure -> FieldError(result.message, null)
            is DomainUnknownError -> FieldError(result.message, null)
            is DomainHttpError -> FieldError(result.error.message, null)
            else -> FieldError(null, null)
        }
    }

    fun signup(email: String, password: String) {
        viewModelScope.launch { signUp(email, password) }
    }
}
