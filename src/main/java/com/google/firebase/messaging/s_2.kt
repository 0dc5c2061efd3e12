package com.google.firebase.messaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.joda.time.Duration

/**
 * A debouncer: callers cancel the pending job [d] and launch a new one on [a] that waits [b] before
 * it runs its work ([c], when given).
 */
class s_2(
    @JvmField val a: CoroutineScope,
    @JvmField val b: Duration,
    @JvmField val c: (suspend () -> Unit)?,
) {
    @JvmField
    var d: Job? = null
}
