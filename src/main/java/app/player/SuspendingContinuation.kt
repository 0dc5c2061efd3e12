/*
 * Resumes PointerGestures.a: invokeSuspend stores the resume value in result, sets the sign bit of
 * label, then calls PointerGestures.a again with null, 0L and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

class SuspendingContinuation(completion: kotlin.coroutines.Continuation<Any?>?) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    @JvmField
    var resultHolder: O0.G_2? = null
    @JvmField
    var ref: kotlin.jvm.internal.A_2? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE

        return PointerGestures.a(null, 0L, this)
    }
}
