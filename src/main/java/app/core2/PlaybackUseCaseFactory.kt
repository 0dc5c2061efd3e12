/*
 * Builds a PlayWithContextUseCase on demand from fifteen stored dependency sources, as the b_2
 * implementation for that type. The no-argument constructor fills every field with an
 * IndexedProvider, while the second constructor stores the objects it is given. Fields are typed
 * Any, so get() recasts each one before calling its get() and casting the result to the parameter
 * type the use case expects. Nothing changes after construction, and each get() call invokes every
 * source's get() again, in field order.
 */
package app.core2

import app.adapters.ApplicationModule
import app.ads.client.Navigator
import app.channels.GetCurrentConsecutiveEventsForChannelUseCase
import app.di.CurrentPlayerContextUser
import app.di.DependencyFactory
import app.di.LoadTracksIfNeededUseCase
import app.di.PlayWithContextUseCase
import app.di.PlaybackContextTracker
import app.di.PlaybackServiceStarter2
import app.di.PlaybackStarter
import app.di.ServiceFactory
import app.di.ServiceFactory2
import app.di.SetPlayerContextUseCase
import app.di.SwitchingProvider
import app.di.TrackPlayerProvider
import app.di.UseCaseAndStorageProvider
import app.di2.ModuleFactory
import app.di2.UserContextHolder
import app.member.DrataDexSync
import app.network.AppFeatures
import app.playback.PlaybackServices
import app.playlists3.ConnectivityChecker
import player.NullableRecord
import player.PlayerStateFlows
import rf.b_2
import rf.c_2

class PlaybackUseCaseFactory : b_2<PlayWithContextUseCase> {
    /**
     * Every field holds a source object stored as Any; a field's name does not tell which type it
     * yields, e.g. loadPlaybackContextUseCase supplies a CurrentPlayerContextUser in get().
     */
    private val appFeatures: Any
    private val loadPlaybackContextUseCase: Any
    private val pausePlaybackCastActionUseCase: Any
    private val startInternalRadioPlayerUseCase: Any
    private val setPlayerContextUseCase: Any
    private val setPlayerPlayContextUseCase: Any
    private val launchAppOnInternalRadioUseCase: Any
    private val launchAppUseCase: Any
    private val setLaunchedContextCallbackUseCase: Any
    private val playback_supportsUpdatesUseCase: Any
    private val drataDexManagerProvider: Any
    private val videoManagerProvider: Any
    private val onDrariViaUpdateUseCaseProvider: Any
    private val drariViaUpdateUseCaseProvider: Any
    private val playbackServicesProvider: Any

    /**
     * Gives each field an IndexedProvider with a distinct index from 0 to 14, each index used
     * once; the indices do not follow field order, e.g. appFeatures gets 0 and
     * playbackServicesProvider gets 1.
     */
    constructor() {
        this.appFeatures = IndexedProvider(0)
        this.loadPlaybackContextUseCase = IndexedProvider(11)
        this.pausePlaybackCastActionUseCase = IndexedProvider(3)
        this.startInternalRadioPlayerUseCase = IndexedProvider(4)
        this.setPlayerContextUseCase = IndexedProvider(5)
        this.setPlayerPlayContextUseCase = IndexedProvider(6)
        this.launchAppOnInternalRadioUseCase = IndexedProvider(7)
        this.launchAppUseCase = IndexedProvider(8)
        this.setLaunchedContextCallbackUseCase = IndexedProvider(9)
        this.playback_supportsUpdatesUseCase = IndexedProvider(12)
        this.drataDexManagerProvider = IndexedProvider(14)
        this.videoManagerProvider = IndexedProvider(2)
        this.onDrariViaUpdateUseCaseProvider = IndexedProvider(13)
        this.drariViaUpdateUseCaseProvider = IndexedProvider(10)
        this.playbackServicesProvider = IndexedProvider(1)
    }

    /**
     * Stores each passed source unchanged in the field of the same name, so the parameter types
     * here constrain only callers; get() casts the fields again later.
     */
    constructor(
        module: ApplicationModule,
        appFeatures: c_2<*>,
        loadPlaybackContextUseCase: ServiceFactory,
        pausePlaybackCastActionUseCase: SwitchingProvider,
        startInternalRadioPlayerUseCase: ServiceFactory2,
        setPlayerContextUseCase: Navigator,
        setPlayerPlayContextUseCase: Navigator,
        launchAppOnInternalRadioUseCase: UseCaseAndStorageProvider,
        launchAppUseCase: c_2<*>,
        setLaunchedContextCallbackUseCase: DependencyFactory,
        playback_supportsUpdatesUseCase: DependencyFactory,
        drataDexManagerProvider: DependencyFactory,
        videoManagerProvider: c_2<*>,
        onDrariViaUpdateUseCaseProvider: c_2<*>,
        drariViaUpdateUseCaseProvider: ModuleFactory,
        playbackServicesProvider: c_2<*>
    ) {
        this.appFeatures = appFeatures
        this.loadPlaybackContextUseCase = loadPlaybackContextUseCase
        this.pausePlaybackCastActionUseCase = pausePlaybackCastActionUseCase
        this.startInternalRadioPlayerUseCase = startInternalRadioPlayerUseCase
        this.setPlayerContextUseCase = setPlayerContextUseCase
        this.setPlayerPlayContextUseCase = setPlayerPlayContextUseCase
        this.launchAppOnInternalRadioUseCase = launchAppOnInternalRadioUseCase
        this.launchAppUseCase = launchAppUseCase
        this.setLaunchedContextCallbackUseCase = setLaunchedContextCallbackUseCase
        this.playback_supportsUpdatesUseCase = playback_supportsUpdatesUseCase
        this.drataDexManagerProvider = drataDexManagerProvider
        this.videoManagerProvider = videoManagerProvider
        this.onDrariViaUpdateUseCaseProvider = onDrariViaUpdateUseCaseProvider
        this.drariViaUpdateUseCaseProvider = drariViaUpdateUseCaseProvider
        this.playbackServicesProvider = playbackServicesProvider
    }

    /**
     * Calls get() on every source once, left to right in argument order, and passes the results to
     * a new PlayWithContextUseCase, so each call returns a fresh instance. If a field is not an
     * instance of its cast type, or a source returns an object of another type, the cast throws
     * ClassCastException and no use case is built; with the no-argument constructor, the first
     * cast is of IndexedProvider(0) to c_2.
     */
    override fun get(): PlayWithContextUseCase {
        return PlayWithContextUseCase(
            (appFeatures as c_2<*>).get() as AppFeatures,
            (loadPlaybackContextUseCase as c_2<*>).get() as CurrentPlayerContextUser,
            (pausePlaybackCastActionUseCase as c_2<*>).get() as PlaybackServices,
            (startInternalRadioPlayerUseCase as c_2<*>).get() as TrackPlayerProvider,
            (setPlayerContextUseCase as c_2<*>).get() as LoadTracksIfNeededUseCase,
            (setPlayerPlayContextUseCase as Navigator).get() as PlaybackStarter,
            (launchAppOnInternalRadioUseCase as c_2<*>).get() as SetPlayerContextUseCase,
            (launchAppUseCase as c_2<*>).get() as PlayerStateFlows,
            (setLaunchedContextCallbackUseCase as DependencyFactory).get() as PlaybackContextTracker,
            (playback_supportsUpdatesUseCase as c_2<*>).get() as PlaybackServiceStarter2,
            (drataDexManagerProvider as c_2<*>).get() as GetCurrentConsecutiveEventsForChannelUseCase,
            (videoManagerProvider as c_2<*>).get() as ConnectivityChecker,
            (onDrariViaUpdateUseCaseProvider as c_2<*>).get() as DrataDexSync,
            (drariViaUpdateUseCaseProvider as ModuleFactory).get() as UserContextHolder,
            (playbackServicesProvider as c_2<*>).get() as NullableRecord
        )
    }

    companion object {
        @JvmField
        var DEFAULT: PlaybackUseCaseFactory? = null
    }
}
