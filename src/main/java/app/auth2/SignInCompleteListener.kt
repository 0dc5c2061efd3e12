package app.auth2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GetTokenResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * On a successful sign-in, asks the signed-in user for its ID token and resumes with it
 * (SignInSuccess, or NoOpResult without a token). Failures and cancels are left to the failure and
 * cancel listeners on the same task, so the continuation is resumed once.
 */
internal class SignInCompleteListener(private val continuation: CancellableContinuation<Any?>) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (!task.isSuccessful) return
        val user = task.result.getUser()
        if (user == null) {
            continuation.resume(NoOpResult)
            return
        }
        user.getIdToken(false)
            .addOnSuccessListener { result: GetTokenResult -> continuation.resume(result.getToken()?.let { SignInSuccess(it) } ?: NoOpResult) }
            .addOnFailureListener { continuation.resume(SignInError(it)) }
    }
}
