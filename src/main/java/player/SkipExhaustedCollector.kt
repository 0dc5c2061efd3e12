package player

/** Stores hideExternalSkipWhileExhausted as true, then emits an event. */
class SkipExhaustedCollector(
    private val owner: ExternalMediaStateManager,
) {
    /**
     * This path only ever writes true; nothing here resets the flag.
     */
    suspend fun collect() {
        owner.repository.store.setBoolean("hideExternalSkipWhileExhausted", true)
        owner.events.emit(Unit)
    }
}
