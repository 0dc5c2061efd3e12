/*
 * Wraps one TrackPlayer behind a read-only trackPlayer property.
 */
package app.di

import app.playback4.TrackPlayer

class TrackPlayerProvider(val trackPlayer: TrackPlayer)
