/*
 * Runs block once as a suspending two-argument lambda. invoke builds a fresh copy through create,
 * storing the first argument as value, and invokeSuspend passes A.G_2(5, value, owner) and itself
 * to block. state is the resume label: 0 on first entry, and 1 afterwards, when the result is only
 * checked and Unit returned.
 */
package app.player

import kotlin.jvm.functions.Function2

class FlowCollectLambda(
    @JvmField val block: ScrollAction,
    @JvmField val owner: ScrollHandler,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var state: Int = 0
    @JvmField
    var value: Any? = null

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val lambda = FlowCollectLambda(block, owner, completion as kotlin.coroutines.Continuation<Any?>)
        lambda.value = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ScrollSession?, p2 as kotlin.coroutines.Continuation<*>) as FlowCollectLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val cfSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED

        when (state) {
            0 -> {
                xf.n_2.b(result)
                val session = value as ScrollSession?
                val scope = A.G_2(5, session, owner)
                // state is set before calling block so that, if block suspends, the later resume
                // enters branch 1 instead of running block again.
                state = 1
                if (block.invoke(scope, this) == cfSuspended) {
                    return cfSuspended
                }
            }
            1 -> {
                xf.n_2.b(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
