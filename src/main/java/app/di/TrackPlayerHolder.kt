/*
 * Wraps a single TrackPlayer so it can be passed as one dependency.
 */
package app.di

import app.playback4.TrackPlayer

class TrackPlayerHolder(val trackPlayer: TrackPlayer)
