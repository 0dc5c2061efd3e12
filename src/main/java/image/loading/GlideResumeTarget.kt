/*
 * Bridges a Glide load into a suspended coroutine: a loaded resource goes through the mapper, is
 * converted to a Long and resumed as Success of LongValue, while a failed load resumes with a
 * failure Result. Each resume supplies a no-op cancellation handler.
 */
package image.loading

import android.graphics.drawable.Drawable
import app.coroutines3.LongValue
import app.core2.CommonUtils
import app.model.state.Result
import app.model.state.Success
import app.textactions.SwitchLambda
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation

class GlideResumeTarget(
    val continuation: CancellableContinuation<Result<LongValue>>,
    val mapper: SwitchLambda<Any?, Long>
) : CustomTarget<Any>() {
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        // Skips resuming a continuation that was cancelled or already resumed.
        if (!continuation.isActive) return
        val longValue = mapper(resource)
        // A mapper result that is not a Number throws ClassCastException, and a fractional value
        // is truncated, so 3.9 becomes 3.
        val long = (longValue as Number).toLong()
        val longValue2 = LongValue(long)
        continuation.resume(
            Success(longValue2),
            NoOpErrorHandler.TERTIARY_HANDLER
        )
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (!continuation.isActive) return
        val result = CommonUtils.toFailure(Exception("Glide load failed"))
        continuation.resume(
            result,
            NoOpErrorHandler.SECONDARY_HANDLER
        )
    }
}
