/*
 * Turns Retrofit callbacks and Play Services task listeners into resumptions of one
 * CancellableContinuation, so a suspended caller gets the outcome. Retrofit responses resume with
 * the whole Response, while Retrofit failures and task exceptions resume by throwing. Listener
 * failures come back as a SignInError value instead, and the cancel listener yields NoOpResult.
 */
package app.auth2

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ContinuationTaskListener (private val continuation: CancellableContinuation<Any?>) : Callback<Any?>, OnCanceledListener, OnFailureListener, OnCompleteListener<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) = continuation.resumeWith(Result.success(response))

    override fun onFailure(call: Call<Any?>, t: Throwable) = continuation.resumeWithException(t)

    override fun onCanceled() {
        continuation.resume(NoOpResult)
    }

    override fun onComplete(task: Task<Any?>) {
        // If there's an exception, fail.
        val exception = task.exception
        if (exception != null) {
            continuation.resumeWithException(exception)
            return
        }

        // If the task was cancelled, cancel the continuation instead of returning a result.
        if (task.isCanceled) {
            // Unlike onCanceled, which resumes with NoOpResult, a cancelled task cancels the
            // caller, which then gets a CancellationException.
            continuation.cancel()
            return
        }

        continuation.resume(task.getResult())
    }

    override fun onFailure(it: Exception) {
        continuation.resume(SignInError(it))
    }
}
