/*
 * Assembles a TrackPlayer from thirteen injected providers, calling each provider's get during
 * every get and casting the result to the dependency type the player needs. Four inputs arrive as
 * concrete factory types and are widened to Provider properties, so get reads every input the same
 * way. Each call therefore yields a new TrackPlayer built from whatever the providers return at
 * that moment, and a provider that returns an unexpected type makes the cast throw
 * ClassCastException.
 */
package app.adapters

import app.cast.CastProvider
import exo.ExoPlayerWrapper
import inject.Factory
import inject.Provider
import network.ShouldPlayForNetworkTypeUseCaseFactory
import app.playback4.AudioFocusHelper
import playback.GetCurrentTrack
import app.playback4.ProgressUpdater
import playback.QueueMediaSourceManager
import app.playback4.TrackPlayer
import player.NoisyManager
import player.TrackPlayerInfoSink
import tracking.PostTrackToHistoryUseCase
import usecases.FindTrackOffsetUseCase
import usecases.FindTrackOffsetUseCaseFactory
import usecases.NoisyManagerFactory
import app.di.PlaybackEndUseCase
import usecases.RestartPlayerContentUseCase
import usecases.RestartPlayerContentUseCaseFactory
import usecases.ShouldPlayForNetworkTypeUseCase

class PlaybackSessionFactory(
    module: BaseViewModel,
    val focusManagerProvider: Provider,
    noisyManagerProvider: NoisyManagerFactory,
    val castProviderProvider: Provider,
    val trackPlayerInfoSinkProvider: Provider,
    trackHistoryUseCaseProvider: PostTrackToHistoryUseCaseFactory,
    networkTypeUseCaseProvider: ShouldPlayForNetworkTypeUseCaseFactory,
    trackOffsetUseCaseProvider: FindTrackOffsetUseCaseFactory,
    val exoPlayerProvider: Provider,
    val queueMediaSourceManagerProvider: Provider,
    val progressUpdaterProvider: Provider,
    val currentTrackProvider: Provider,
    val playbackEndUseCaseProvider: Provider,
    val restartContentUseCaseProvider: RestartPlayerContentUseCaseFactory,
    ) : Factory {

    /**
     * These assignments compile only because each factory type is itself a Provider. Only the
     * properties stay reachable after construction.
     */
    val noisyManagerProvider: Provider = noisyManagerProvider
    val trackHistoryUseCaseProvider: Provider = trackHistoryUseCaseProvider
    val networkTypeUseCaseProvider: Provider = networkTypeUseCaseProvider
    val trackOffsetUseCaseProvider: Provider = trackOffsetUseCaseProvider

    /**
     * All thirteen dependencies are resolved before the player is built, so a failing provider or
     * cast means no TrackPlayer is constructed.
     */
    override fun get(): Any {
        val focusManager = focusManagerProvider.get() as AudioFocusHelper
        val noisyManager = noisyManagerProvider.get() as NoisyManager
        val castProvider = castProviderProvider.get() as CastProvider
        val trackPlayerInfoSink =
            trackPlayerInfoSinkProvider.get() as TrackPlayerInfoSink
        val postTrackToHistoryUseCase = trackHistoryUseCaseProvider.get() as PostTrackToHistoryUseCase
        val shouldPlayForNetworkTypeUseCase =
            networkTypeUseCaseProvider.get() as ShouldPlayForNetworkTypeUseCase
        val findTrackOffsetUseCase = trackOffsetUseCaseProvider.get() as FindTrackOffsetUseCase
        val exoPlayer = exoPlayerProvider.get() as ExoPlayerWrapper
        val queueMediaSourceManager =
            queueMediaSourceManagerProvider.get() as QueueMediaSourceManager
        val playerProgressUpdater = progressUpdaterProvider.get() as ProgressUpdater
        val getCurrentTrack = currentTrackProvider.get() as GetCurrentTrack
        val playbackEndUseCase = playbackEndUseCaseProvider.get() as PlaybackEndUseCase
        val restartPlayerContentUseCase =
            restartContentUseCaseProvider.get() as RestartPlayerContentUseCase


        // Arguments are positional, so this order must match the TrackPlayer constructor's
        // parameter order exactly.
        return TrackPlayer(
            focusManager,
            noisyManager,
            castProvider,
            trackPlayerInfoSink,
            postTrackToHistoryUseCase,
            shouldPlayForNetworkTypeUseCase,
            findTrackOffsetUseCase,
            exoPlayer,
            queueMediaSourceManager,
            playerProgressUpdater,
            getCurrentTrack,
            playbackEndUseCase,
            restartPlayerContentUseCase,
        )
    }

}
