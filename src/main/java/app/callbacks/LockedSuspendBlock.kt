package app.callbacks

/**
 * Needs a job in the coroutine context or the !! throws. The holder is taken over before the mutex
 * locks, and the mutex is always released.
 */
suspend fun <R> Vf.D_2.lockedSuspendBlock(
    holder: PriorityMutex,
    block: suspend () -> R,
): R {
    val job = A()[Vf.A_2.b]!! as Vf.l0_2
    val owner = MutationOwner(MutationPriority.Default, job)
    PriorityMutex.takeOver(holder, owner)
    val mutex = holder.mutex
    mutex.c()
    return try {
        try {
            block()
        } finally {
            // Clear the owner only if no other mutation has taken over in the meantime
            val current = holder.currentOwner
            while (!current.compareAndSet(owner, null) && current.get() === owner) {
            }
        }
    } finally {
        mutex.e(null)
    }
}
