/*
 * Wraps a TrackPlayer reference as a public property and adds no logic.
 */
package app.di

import app.playback4.TrackPlayer

class QueueLengthUseCase(
    val trackPlayer: TrackPlayer
)
