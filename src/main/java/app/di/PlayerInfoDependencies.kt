/*
 * Pairs the track info stream with the current-player-context reader.
 */
package app.di

import player.TrackPlayerInfoStream

class PlayerInfoDependencies(
    val trackPlayerInfoStream: TrackPlayerInfoStream,
    val playerContextUseCase: CurrentPlayerContextUser
)
