package app.auth2

import app.auth4.CredentialCancelled
import app.auth4.ExceptionFailure
import app.auth4.FacebookAccount
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A cancelled sign-in task resumes with NoOpResult: no sign-in took place, and no error. As the
 * Facebook login's callback it resumes with the account, a cancel or the error.
 */
internal class ApiCallbackListener(private val continuation: CancellableContinuation<Any?>) : OnCanceledListener, FacebookCallback<LoginResult> {
    override fun onCanceled() {
        continuation.resume(NoOpResult)
    }

    override fun onSuccess(result: LoginResult) {
        continuation.resume(FacebookAccount(result.accessToken.userId, result.accessToken.token, null))
    }

    override fun onCancel() {
        continuation.resume(CredentialCancelled)
    }

    override fun onError(error: FacebookException) {
        continuation.resume(ExceptionFailure(error))
    }
}
