/*
 * Groups helpers for the flow internals. collectFlows starts a combining coroutine over several
 * flows inside a new scope tied to the caller's continuation. invokeWithContext runs a suspending
 * block between two calls on the context that save and then restore a value. fuseWithDefaults
 * fuses a flow with an empty context, capacity -3 and suspending overflow. The object also holds
 * an empty continuation array and two named marker values.
 */
package flow.internal

import common.AlphaFileDescription
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.FusibleFlow

internal object FlowSupport {

  suspend internal fun collectFlows(
    transform: Lf.c_2,
    collector: FlowCollector<Any?>,
    arrayFactory: () -> Array<Any?>?,
    flows: Array<out Flow<Any?>>,
  ): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
    val combineBlock = CombineCoroutine(null, transform, collector, arrayFactory, flows)
    val scope = Vf.E0_2(continuation.context, continuation, 1)
    be.b_2.W(scope, true, scope, combineBlock)
  }

  /**
   * startCoroutineUninterceptedOrReturn runs the block on the current thread without dispatch. The
   * finally therefore restores the saved value as soon as the block returns or first suspends, not
   * when it finally completes.
   */
  suspend internal fun <T> invokeWithContext(
    context: CoroutineContext,
    value: Any?,
    countOrElement: Any?,
    block: suspend (Any?) -> T,
  ): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldValue = ag.t_2.c(context, countOrElement)
    try {
      block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
      ag.t_2.a(context, oldValue)
    }
  }

  internal fun fuseWithDefaults(
    flow: FusibleFlow<Any?>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
  ): Flow<Any?> = flow.fuse(context, capacity, onBufferOverflow)

  internal val TrackedObjects: Array<Continuation<*>> = emptyArray()

  /**
   * Two marker instances built with the same arguments apart from their name.
   */
  internal val NULL = AlphaFileDescription("NULL", 2, false)

  internal val UNINITIALIZED = AlphaFileDescription("UNINITIALIZED", 2, false)
}
