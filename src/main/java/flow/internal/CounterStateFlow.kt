/*
 * Exposes an integer counter as a StateFlow whose value is the newest element in a ring buffer.
 * add emits the current value plus a delta under the same lock.
 */
package flow.internal

import Yf.L_2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow

internal class CounterStateFlow(
  initialValue: Int,
  replay: Int,
  bufferOverflow: BufferOverflow,
) : L_2<Int>(
  initialValue,
  replay,
  bufferOverflow,
),
  StateFlow<Int> {

  // Reads the most recently emitted element from the ring buffer.
  override val value: Int
    get() = synchronized(this) {
      val buffer = v!!
      // Masking with size minus one wraps the index only when the buffer size is a power of two.
      buffer[(w + (s() + F - w).toInt() - 1L).toInt() and (buffer.size - 1)] as Int
    }

  /**
   * The read and the emit share one lock, so concurrent adds do not lose increments; with value 3,
   * add(2) emits 5.
   */
  fun add(value: Int) {
    synchronized(this) {
      u(value + this.value)
    }
  }
}
