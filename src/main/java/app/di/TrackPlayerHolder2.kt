/*
 * Holds one TrackPlayer; ServiceFactory id 0 builds it from its owner's TrackPlayer.
 */
package app.di

import app.playback4.TrackPlayer

class TrackPlayerHolder2(val trackPlayer: TrackPlayer)
