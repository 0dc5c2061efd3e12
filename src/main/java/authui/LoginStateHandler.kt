/*
 * Updates the LoginFragment's loading indicators and error views in response to login values
 * passed in. A non-zero kind expects an AuthOutcome and kind 0 expects a LoginState; a value of
 * the other type throws ClassCastException. Spinners are toggled through the fragment's
 * setLoading, setGoogleLoading and setFacebookLoading. Error text is written straight into
 * fragment.binding, so the view binding must exist whenever an error is shown.
 */
package authui

import app.login2.EmptyFieldsState
import app.login2.LoginErrorState
import app.login2.LoginState
import app.login2.LoginSuccessState
import app.login2.LoginUiStateIdle
import app.ui.actions.AuthOutcome
import app.ui.actions.AuthSuccess
import app.ui.actions.LoginFailure
import app.ui.actions.LoginIdle
import app.ui.actions.LoginSuccess
import app.ui.actions.PasswordResetSuccess
import android.widget.Toast
import android.view.View
import com.obrezo.app.ui.auth.login.LoginFragment
import kotlin.NoWhenBranchMatchedException

// kind 0 observes the email/password login state, any other kind observes the social sign-in outcome
class LoginStateHandler(val fragment: LoginFragment, val kind: Int) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        if (kind != 0) {
            val outcome = result as AuthOutcome
            when (outcome) {
                is AuthSuccess -> {
                    fragment.setLoading(false)
                    fragment.setGoogleLoading(false)
                    fragment.setFacebookLoading(false)
                }
                else -> {
                    // LoginSuccess clears errors and starts the Facebook spinner, while LoginIdle
                    // and LoginFailure stop it. Any other outcome leaves it unchanged.
                    if (outcome == LoginSuccess) {
                        fragment.clearErrors()
                        fragment.setFacebookLoading(true)
                    } else if (outcome == LoginIdle) {
                        fragment.setFacebookLoading(false)
                    } else if (outcome is LoginFailure) {
                        fragment.setFacebookLoading(false)
                    }
                    
                    // Same pattern for the Google spinner, started by PasswordResetSuccess. A
                    // LoginIdle or LoginFailure therefore stops both spinners.
                    if (outcome == PasswordResetSuccess) {
                        fragment.clearErrors()
                        fragment.setGoogleLoading(true)
                    } else if (outcome == LoginIdle) {
                        fragment.setGoogleLoading(false)
                    } else if (outcome is LoginFailure) {
                        fragment.setGoogleLoading(false)
                    }

                    // A failure scrolls to the top so the banner is visible, then swaps the prompt
                    // for the error text. The string resource is used when the outcome carries no
                    // message.
                    if (outcome is LoginFailure) {
                         val binding = fragment.binding
                         binding.scrollView.smoothScrollTo(0, 0)
                         binding.errorMessageTextView.text = outcome.message ?: fragment.getString(2132017358)
                         binding.loginPrompt.visibility = View.GONE
                         binding.errorMessageTextView.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            val state = result as LoginState
            when (state) {
                is LoginSuccessState -> {
                    fragment.setLoading(false)
                    fragment.setGoogleLoading(false)
                    fragment.setFacebookLoading(false)
                }
                // Matched by equality. Errors are cleared before loading starts, so old messages
                // do not stay on screen while a new attempt runs.
                LoginUiStateIdle -> {
                    fragment.clearErrors()
                    fragment.setLoading(true)
                }
                is LoginErrorState -> {
                    // Only stops loading here; the error banner is shown by the block after this
                    // when.
                    fragment.setLoading(false)
                }
                is EmptyFieldsState -> {
                    val binding = fragment.binding
                    // Each field's error is set or cleared on its own. Clearing sets the text to
                    // null and hides the view, so an earlier error disappears. For example,
                    // emailError true with passwordError false shows only the email message.
                    if (state.emailError) {
                        binding.emailErrorTextView.text = fragment.getString(2132017402)
                        binding.emailErrorTextView.visibility = View.VISIBLE
                    } else {
                        binding.emailErrorTextView.text = null
                        binding.emailErrorTextView.visibility = View.GONE
                    }

                    if (state.passwordError) {
                        binding.passwordErrorTextView.text = fragment.getString(2132017905)
                        binding.passwordErrorTextView.visibility = View.VISIBLE
                    } else {
                        binding.passwordErrorTextView.text = null
                        binding.passwordErrorTextView.visibility = View.GONE
                    }
                    fragment.setLoading(false)
                }
                else -> {}
            }

            // Runs after the when, so a LoginErrorState first stops loading above and then gets
            // its banner here. setLoading(false) is called for it twice.
            if (state is LoginErrorState) {
                val error = state.error
                val message = state.message
                val binding = fragment.binding
                binding.scrollView.smoothScrollTo(0, 0)
                val errorMessageTextView = binding.errorMessageTextView
                // Message resource chosen by the error reason's position
                val messageId = when (error.ordinal) {
                    0 -> 2132017562
                    1 -> 2132017357
                    2 -> 2132017356
                    else -> throw NoWhenBranchMatchedException()
                }
                errorMessageTextView.text = fragment.getString(messageId)
                binding.loginPrompt.visibility = View.GONE
                errorMessageTextView.visibility = View.VISIBLE
                // The toast is in addition to the banner and appears only for a non-empty message.
                // requireContext throws if the fragment is no longer attached.
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
                fragment.setLoading(false)
            }
        }
    }
}
