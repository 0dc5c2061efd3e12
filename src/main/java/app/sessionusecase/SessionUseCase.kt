package app.sessionusecase

import app.data.playback.PlaylistTrackRepository
import app.logfile.TaggedLogger
import app.playback.GetPlayerContextUseCase
import app.playlists.PlaylistPlaybackStatusHolder

/**
 * The main screen's session use cases, as its view model holds them: has the playlist just ended
 * (its parts are read by MainViewModel.showPlaylistJustEnded), and log out (execute).
 */
class SessionUseCase {
    lateinit var routineRepository: PlaylistTrackRepository
    lateinit var getPlayerContextUseCase: GetPlayerContextUseCase
    lateinit var playbackState: PlaylistPlaybackStatusHolder
    val logger = TaggedLogger("HasPlaylistJustEndedUseCase")
    private var logOut: (suspend () -> Unit)? = null

    constructor(
        routineRepository: PlaylistTrackRepository,
        getPlayerContextUseCase: GetPlayerContextUseCase,
        playbackState: PlaylistPlaybackStatusHolder,
    ) {
        this.routineRepository = routineRepository
        this.getPlayerContextUseCase = getPlayerContextUseCase
        this.playbackState = playbackState
    }

    /** The log-out use case: execute runs logOut (the complete log-out of every area). */
    constructor(logOut: suspend () -> Unit) {
        this.logOut = logOut
    }

    suspend fun execute() {
        logOut?.invoke()
    }
}
