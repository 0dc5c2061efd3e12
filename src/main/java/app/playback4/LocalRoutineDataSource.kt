package app.playback4

import app.cache2.PlaylistRoutine

/** The routine of the playlist being played, kept in memory; null before the first load or once cleared. */
class LocalRoutineDataSource {
    @Volatile
    var routine: PlaylistRoutine? = null
}
