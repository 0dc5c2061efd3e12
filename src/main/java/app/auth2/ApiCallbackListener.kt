package app.auth2

import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** A cancelled sign-in task resumes with NoOpResult: no sign-in took place, and no error. */
internal class ApiCallbackListener(private val continuation: CancellableContinuation<Any?>) : OnCanceledListener {
    override fun onCanceled() {
        continuation.resume(NoOpResult)
    }
}
