package player

/**
 * Describes a change to the play queue.
 *
 * @param reason The reason that the play queue changed.
 * @param size The current size of the play queue.
 */
data class QueueUpdate(val size: Int, val reason: PlaybackState) {
}
