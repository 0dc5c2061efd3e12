package app.channel

/**
 * Collects followed-channel updates for as long as the calling coroutine runs.
 */
internal class FollowedChannelsUpdate(
  private val derived: DerivativeVmService
) {

  /**
   * Suspends until the updates flow ends or the caller is cancelled, handling one value at a time.
   */
  suspend fun run() {
    derived.onFollowedChannelsUpdateUseCase
      .repository
      .updates
      .collect { derived.onFollowedChannelsUpdate(it) }
  }
}
