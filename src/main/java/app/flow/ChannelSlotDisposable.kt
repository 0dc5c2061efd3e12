/*
 * A handle that, when disposed under the channel's lock, clears this waiter's buffer slot and
 * trims the slots. It does so only while the index is not yet consumed.
 */
package app.flow

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

class ChannelSlotDisposable(
    val channel: ChannelViewModel<*>,
    val index: Long,
    val waiter: Any?,
    val continuation: CancellableContinuation<*>
) : DisposableHandle {
    override fun dispose() = synchronized(channel) {
        if (index >= channel.currentHead) {
            val slots = channel.buffer!!
            // Only clear the slot if it still holds this handle.
            if (slots[(index and (slots.size - 1L)).toInt()] === this) {
                slots.clearSlot(index, EMPTY)
                channel.trimSlots()
            }
        }
    }
}
