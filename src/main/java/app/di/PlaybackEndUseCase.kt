package app.di

import app.data.playback.PlaylistTrackRepository
import app.logfile.TaggedLogger
import app.member.DrataDexSync
import app.playback4.TrackPlayer
import app.playlists.PlaylistPlaybackStatusHolder as ConnectivityChecker
import app.playlists3.PlaylistPlaybackStatus as PlaybackStatus
import player.PlayerContextHolder
import player.PlayerKind

class PlaybackEndUseCase(
  val currentPlayerContextHolder: PlayerContextHolder,
  val routineRepository: PlaylistTrackRepository,
  val drataDexManager: DrataDexSync,
  val playlistPlaybackStatusHolder: ConnectivityChecker,
) {
  val logger = TaggedLogger("PlaybackEndUseCase")

  /**
   * isResumePending is read before runSuspendTask(), so the log and the playlist check see the
   * value from before that call.
   */
  suspend operator fun invoke(player: TrackPlayer) {
    val isAlreadyCleared = player.isResumePending
    player.runSuspendTask()
    logger.info("isAlreadyCleared: $isAlreadyCleared")
    with(currentPlayerContextHolder) {
      // Playlist state is reset only when the flag was false. The Radio branch below ignores the
      // flag and always resumes.
      // An ended player reports its end again as it stops: the playlist ends once.
      if (current()?.playerContext == PlayerKind.Playlist && !isAlreadyCleared && playlistPlaybackStatusHolder.status != PlaybackStatus.ENDED) {
        playlistPlaybackStatusHolder.status = PlaybackStatus.ENDED
        routineRepository.state.routine = null
        drataDexManager.playlistDrataDexRepository.clearHistory()
        // The last track has finished: its listeners (the main screen's playlist-ended check) hear of it.
        player.trackPlayerInfoSink.trackFinished.setValue(Unit)
      }

      if (current()?.playerContext == PlayerKind.Radio) {
        player.acquireFocusAndPlay()
      }
    }
  }
}
