/*
 * Starts playback for a player context, whether it is called directly or through launchPlayback,
 * which cancels the previous pending request. playWithContext first rejects users whose premium
 * plan is TimedPassState and starts the playback service. It then compares the new context with
 * the stored one through isDifferentTo. Only after that does it write the new context, mark the
 * track status, load tracks and start playback and the listening session. The playlist status
 * holder is shared state: playWithContext writes it, and the next isDifferentTo reads it.
 */
package app.di

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback.PlaybackServices
import player.PlayerContextInfo
import player.PlayerStateFlows
import player.ChannelPlayerContextInfo
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import player.TrackPlayerStatus
import player.PlayerKind
import player.CoroutineScopeWrapper
import app.playlists.PlaylistPlaybackStatusHolder as ConnectivityChecker
import app.playlists3.PlaylistPlaybackStatus
import app.member.DrataDexSync
import app.di2.UserContextHolder
import app.logfile.TaggedLogger
import app.billing2.TimedPassState
import app.network.AppFeatures
import app.bootstrap.toAuthContext
import app.playback.pausePlaybackCastAction
import kotlinx.coroutines.Dispatchers
import app.schedule.GetCurrentConsecutiveEventsForChannelUseCase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class PlayWithContextUseCase(
	private val appFeatures: AppFeatures,
	private val getPlayerContextUseCase: CurrentPlayerContextUser,
	private val internalPauseAudioUseCase: PlaybackServices,
	private val clearPlayerUseCase: TrackPlayerProvider,
	private val loadTracksIfNeededUseCase: LoadTracksIfNeededUseCase,
	private val playUseCase: PlaybackStarter,
	private val setPlayerContextUseCase: SetPlayerContextUseCase,
	private val trackPlayerInfoBus: PlayerStateFlows,
	private val startLeanBackListeningUseCase: PlaybackContextTracker,
	private val launchPlaybackSupportsUseCase: PlaybackServiceStarter2,
	getCurrentConsecutiveEventsForChannelUseCase: GetCurrentConsecutiveEventsForChannelUseCase,
	private val playlistPlaybackStatusHolder: ConnectivityChecker,
	private val drataDexManager: DrataDexSync,
	private val onDrariViaUpdateUseCase: UserContextHolder,
	private val playbackCoroutineScope: CoroutineScopeWrapper,
) {
	/**
	 * Holds the most recent request from launchPlayback, so the next call can cancel it.
	 */
	private var playbackJob: Deferred<Result<Unit>>? = null
	private val logger = TaggedLogger("PlayWithContextUseCase")

	suspend fun playWithContext(
		playerContext: PlayerContextInfo,
		tuneIn: Boolean,
	): Result<Unit> {
		val drariVia = onDrariViaUpdateUseCase.userContextManager.userContext?.toAuthContext()?.premiumAccess
		// The locked check runs before the playback service is started, so locked content never
		// starts it.
		if (UserContextHolder.extractPlan(drariVia) is TimedPassState) {
			return Failure(IllegalStateException("Content is locked"))
		}
		launchPlaybackSupportsUseCase.startPlaybackServiceAndWait()
		val newPlayerContext = playerContext
		val oldPlayerContext = getPlayerContextUseCase.currentPlayerContextHolder.getPlayerContext()
		// This must be computed before setPlayerContextUseCase stores the new context, or the
		// comparison would be against the new context itself.
		val isNewPlayerContext = getPlayerContextUseCase.currentPlayerContextHolder.getPlayerContext()
			.isDifferentTo(newPlayerContext)

		// Switching to different content while tuning in stops and clears the current playback
		if (tuneIn && isNewPlayerContext) {
			// The pause runs on the main dispatcher, and the player is cleared only after the
			// pause returns.
			withContext(Dispatchers.Main) {
				pausePlaybackCastAction(internalPauseAudioUseCase)
			}
			clearPlayerUseCase.trackPlayer.clear()
		}

		val isAlreadyPlaying = trackPlayerInfoBus.getTrackStatus()?.isTryingToPlay == true
		logger.info("isAlreadyPlaying: $isAlreadyPlaying. contentDidChange $isNewPlayerContext. tuneIn: $tuneIn")

		// The sync runs only when leaving or changing away from a playlist context. It runs before
		// the already-playing shortcut, so it also runs when that shortcut returns.
		if (isNewPlayerContext && oldPlayerContext?.playerContext == PlayerKind.Playlist) {
			drataDexManager.syncDrataDex()
		}
		// Already playing the same content
		if (isAlreadyPlaying && !isNewPlayerContext) return Success(Unit)
		// Setting PLAYING here makes a later call for the same playlist id compare as unchanged.
		// Any other status makes it compare as different.
		playlistPlaybackStatusHolder.status =
			if (newPlayerContext.playerContext == PlayerKind.Playlist) PlaylistPlaybackStatus.PLAYING else null
		setPlayerContextUseCase(newPlayerContext)


		// Reset state before loading new content
		trackPlayerInfoBus.trackStatus.setValue(TrackPlayerStatus(true, true))

		val loadResult = loadTracksIfNeededUseCase.loadTracksIfNeeded(newPlayerContext)
		if (loadResult is Failure) {
			logger.error("Failed to load tracks for playback, aborting", loadResult.throwable)
			// Puts back a not-playing status in place of the one written before loading, so a
			// failed load does not leave the player marked as trying to play.
			trackPlayerInfoBus.trackStatus.setValue(TrackPlayerStatus(false, false))
			return Failure(loadResult.throwable)
		}
		logger.info("loaded tracks to play")


		playUseCase.startPlayback()
		startLeanBackListeningUseCase.startSessionForContext(newPlayerContext)

		// Both ids are null unless the matching context is a playlist.
		val previousPlaylistId = oldPlayerContext as? PlaylistPlayerContextInfo
		val oldPlaylistId = previousPlaylistId?.playlist?.playlistId
		val playlistId = (newPlayerContext as? PlaylistPlayerContextInfo)?.playlist?.playlistId
		logger.info("previousPlaylistId: $playlistId. oldPlaylistId: $oldPlaylistId.")

		return Success(Unit)
	}

	/**
	 * A null old context always differs, because its kind is null. Example: an old show with id 5
	 * and a new show with id 7 give true. The same playlist id gives false only while the holder
	 * status is PLAYING. Matching kinds that are not channel, playlist or show give false.
	 */
	private suspend fun PlayerContextInfo?.isDifferentTo(newPlayerContext: PlayerContextInfo): Boolean {
		val oldPlayerContext = this
		return when {
			oldPlayerContext?.playerContext != newPlayerContext.playerContext -> true
			newPlayerContext is ChannelPlayerContextInfo -> shouldReloadPlayer(newPlayerContext, oldPlayerContext)
			newPlayerContext is PlaylistPlayerContextInfo ->
				oldPlayerContext is PlaylistPlayerContextInfo &&
					(oldPlayerContext.playlist.playlistId != newPlayerContext.playlist.playlistId ||
						playlistPlaybackStatusHolder.status != PlaylistPlaybackStatus.PLAYING)
			newPlayerContext is ShowPlayerContextInfo ->
				oldPlayerContext is ShowPlayerContextInfo && oldPlayerContext.show.id != newPlayerContext.show.id
			else -> false
		}
	}

	/**
	 * hasConsecutiveEvents is always false, so for the same channel the result equals isPlaying.
	 * Example: same channel id while trying to play gives true; not playing gives false. A
	 * different channel id always gives true, and a non-channel old context gives false.
	 */
	private suspend fun shouldReloadPlayer(newPlayerContext: ChannelPlayerContextInfo, oldPlayerContext: PlayerContextInfo?): Boolean {
		val hasConsecutiveEvents = false
		val isPlaying = trackPlayerInfoBus.getTrackStatus()?.isTryingToPlay == true
		val isNewContent =
			oldPlayerContext is ChannelPlayerContextInfo && oldPlayerContext.channel.id != newPlayerContext.channel.id
		return oldPlayerContext is ChannelPlayerContextInfo && (isNewContent || hasConsecutiveEvents != isPlaying)
	}

	/**
	 * Cancels any pending playback request and plays the given context.
	 */
	suspend fun launchPlayback(
		playerContext: PlayerContextInfo,
		tuneIn: Boolean,
	): Result<Unit> {
		// A caller still awaiting the cancelled Deferred gets a CancellationException instead of a
		// Result.
		playbackJob?.cancel()
		val job = playbackCoroutineScope.async {
			playWithContext(playerContext, tuneIn)
		}
		playbackJob = job
		// Suspends until this request finishes, or throws if a later launchPlayback cancels it.
		return job.await()
	}
}
