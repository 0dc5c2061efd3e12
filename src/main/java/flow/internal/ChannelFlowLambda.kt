/*
 * Runs a channel flow for one collector, taking the flow's context, capacity and overflow policy
 * and building a producer block from it. That block is started with CoroutineStart.ATOMIC, and the
 * collector is then handed the producer.
 */
package flow.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow

internal suspend fun CoroutineScope.ChannelFlowLambda(
  collector: FlowCollector<Any?>,
  channelFlow: ChannelFlow<Any?>,
) {
  val context = channelFlow.context
  val capacity = channelFlow.capacity
  // A capacity of -3 is produced with a capacity of -2.
  val produceCapacity = if (capacity == -3) -2 else capacity
  val onBufferOverflow = channelFlow.onBufferOverflow
  val block = ProducerBlock(channelFlow, null)
  val channel = la.c_2.a(produceCapacity, 4, onBufferOverflow)
  val producer = Xf.p_2(Vf.x_2.b(this, context), channel)
  // With ATOMIC start, the block begins running even if this scope is cancelled before it starts.
  producer.b0(CoroutineStart.ATOMIC, producer, block)
  Yf.l_2.g(collector, producer, true)
}
