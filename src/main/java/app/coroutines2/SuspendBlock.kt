/*
 * Wraps a two-argument suspend function and its receiver as a SuspendLambda, so the block runs
 * only once invokeSuspend starts it. invoke uses create to build a fresh instance tied to the
 * given continuation, then starts it; label acts as a small state machine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import kotlin.Unit
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * 给定一个block参数，block并没有在此处被执行，只被封装为SuspendLambda，
 * invokeSuspend方法才开始执行这个block
 */

internal class SuspendBlock(
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope?, Continuation<Any?>?, Any?> {
    /**
     * State 0 means block has not run; 1 means block was called and a resume delivers its result.
     */
    private var label: Int = 0

    //创建suspendBlock对象
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SuspendBlock(block, receiver, completion as Continuation<Any?>) as Continuation<Unit>
    }

    //调用suspendBlock的invoke运算符，创建suspendBlock执行器，并执行block
    override fun invoke(p1: CoroutineScope?, p2: Continuation<Any?>?): Any? {
        // create ignores p1, so the scope never reaches block; the fresh instance starts at label
        // 0.
        return (create(p1, p2!!) as SuspendBlock).invokeSuspend(Result.success(Unit))
    }

    //执行真正的block函数
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before calling block, so a resume after suspension takes branch 1 instead of
                // rerunning block.
                label = 1
                //经过invoke运算符进行调用。
                return block(receiver, this).apply {
                    // COROUTINE_SUSPENDED tells the caller to wait for resume; any other value is
                    // returned directly.
                    if (this == COROUTINE_SUSPENDED)
                        return this
                }
            }
            1 -> {
                // Rethrows a failure passed in on resume; otherwise the success value is returned.
                result.getOrThrow()
                return result.getOrNull()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
