/*
 * Acts as a provider whose get() chooses which object to build by the factoryId fixed at
 * construction, using the single value that owner.get() supplies. Each branch casts that value to
 * the type it needs, so an owner paired with the wrong id fails with ClassCastException when get()
 * runs. Most branches wrap the value in one constructor call, while ids 24 and 28 assemble nf
 * builders step by step.
 */
package app.di

import android.content.Context
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.R
import app.api2.ObreZoApi
import app.api.ApiHolder
import app.auth3.AvailabilityRemoteSource
import app.billing.ErrorFactory
import app.channels3.ChannelRepository
import app.flow.collect.LocalChannelsDataSource
import app.channel2.ChannelCurrentTrackRepository
import app.billing2.DeviceId
import app.dispatchers.DispatcherFactory
import app.auth2.FacebookFragmentSignIn
import app.feedback.FeedbackStore
import app.cache2.ImageCacheMarker
import app.keyvalue.LocalStorageDataSource
import app.mediacontrol.ExternalMediaControlRepository
import app.quality.ApiServiceWrapper
import app.quality.MobileSettingsRepository
import app.model.state.ObservableState
import app.playback2.MediaNotificationBuilder
import app.playback5.DisplayNowPlayingInfoHandler
import app.packageinfo.PackageName
import app.playback4.AudioFocusHelper
import app.playback4.AudioNoisyReceiverRegistrar
import app.playback4.TrackPlayer
import player.PlayerContextHolder
import app.playercontext.PlayerContextStorage
import app.follow.sync.FollowedItemsSource
import app.follow.sync.RemoteDependencies
import app.drarivia.ApiServiceHolder
import app.drarivia.DrariViaRemoteSource
import app.session.UserContextHolder
import storage.SettingsStore
import app.bootstrap.UserContextManager
import app.usercontext.UserContextAdapter
import app.playback.prefs.PlaybackStatePrefs
import app.work.BackgroundWorkScheduler
import com.obrezo.framework.billing.DeveloperPayloadAdapter
import com.obrezo.framework.billing.PaymentDtoJsonAdapter
import com.obrezo.framework.billing.PurchaseJsonAdapter
import com.obrezo.framework.storage.player.PlayerContextInfoDatabase
import com.obrezo.framework.storage.widgets.WidgetDataImagesDto

class ServiceFactory(private val owner: rf.c_2<*>, private val factoryId: Int)
    : rf.b_2<Any> {

    /**
     * Each call asks owner.get() exactly once. Any id outside 0 to 28, such as 29 or -1, falls
     * through to else and wraps a SettingsStore in LocalStorageDataSource.
     */
    override fun get(): Any =
        when (factoryId) {
            0 -> TrackPlayerHolder2(owner.get() as TrackPlayer)
            1 -> ChannelsAdapter(owner.get() as PlayerContextHolder)
            2 -> UserContextAdapter(owner.get() as UserContextManager)
            3 -> MediaNotificationBuilder(owner.get() as Context)
            4 -> FeedbackStore(owner.get() as SettingsStore)
            // Ids 5 and 18 do not wrap the value: the owner's object is passed to Q3.f_2.k and
            // then returned as is.
            5 -> {
                val bus = owner.get() as ObservableState
                Q3.f_2.k(bus)
                bus
            }
            6 -> ChannelCurrentTrackRepository(owner.get() as ObreZoApi)
            // Ids 7, 9, 15, 16 and 21 also take DispatcherFactory.ioDispatcher() besides the
            // owner's object.
            7 -> LocalChannelsDataSource(owner.get() as ChannelRepository, DispatcherFactory.ioDispatcher())
            8 -> ApiHolder(owner.get() as ObreZoApi)
            9 ->
                AvailabilityRemoteSource(
                    owner.get() as ObreZoApi,
                    DispatcherFactory.ioDispatcher(),
                )
            10 ->
                UserContextHolder(owner.get() as UserContextManager)
            11 -> ApiServiceHolder(owner.get() as ObreZoApi)
            12 -> AudioFocusHelper(owner.get() as Context)
            13 -> AudioNoisyReceiverRegistrar(owner.get() as Context)
            14 -> {
                // This branch takes the owner's database plus the fixed cg.d_2.c, which no other
                // branch uses.
                PlayerContextStorage(
                    owner.get() as PlayerContextInfoDatabase,
                    cg.d_2.c,
                )
            }
            15 -> RemoteDependencies(owner.get() as ObreZoApi, DispatcherFactory.ioDispatcher())
            16 ->
                DrariViaRemoteSource(
                    owner.get() as ObreZoApi,
                    DispatcherFactory.ioDispatcher(),
                )
            17 ->
                DisplayNowPlayingInfoHandler(owner.get() as ExternalMediaControlRepository)
            18 -> {
                val repository = owner.get() as ExternalMediaControlRepository
                Q3.f_2.k(repository)
                repository
            }
            19 -> ApiServiceWrapper(owner.get() as ObreZoApi)
            20 -> MobileSettingsRepository(owner.get() as ObreZoApi)

            21 ->
                FollowedItemsSource(
                    owner.get() as ObreZoApi,
                    DispatcherFactory.ioDispatcher(),
                )
            22 -> {
                val workManager = owner.get() as H3.M_2
                BackgroundWorkScheduler()
            }
            23 -> FacebookFragmentSignIn(owner.get() as Fragment)


            24 -> {
                // Reads the private shared preferences file named widgets; PlaybackStatePrefs
                // receives it together with the object built below.
                val prefs = (owner.get() as Context).getSharedPreferences(
                    "widgets",
                    Context.MODE_PRIVATE,
                )
                val builder = nf.C_2(0)
                // Polymorphic adapter for the widget image DTOs; every subtype needs a unique label
                val labels = emptyList<String>()
                val subtypes = emptyList<Class<*>>()
                // Each label is checked against those already present before it is appended, so a
                // repeated label throws IllegalArgumentException before any builder call.
                if (labels.contains("cacheableImages")) {
                    throw IllegalArgumentException("Labels must be unique.")
                }
                // New ArrayLists copy the earlier lists instead of changing them. Labels and
                // subtypes grow in step, so index 0 pairs cacheableImages with CacheableDto and
                // index 1 pairs nonCacheableImages with NonCacheableDto.
                val cacheableLabels = ArrayList(labels)
                cacheableLabels.add("cacheableImages")
                val cacheableSubtypes = ArrayList(subtypes)
                cacheableSubtypes.add(WidgetDataImagesDto.CacheableDto::class.java)
                if (cacheableLabels.contains("nonCacheableImages")) {
                    throw IllegalArgumentException("Labels must be unique.")
                }
                val allLabels = ArrayList(cacheableLabels)
                allLabels.add("nonCacheableImages")
                val allSubtypes = ArrayList(cacheableSubtypes)
                allSubtypes.add(WidgetDataImagesDto.NonCacheableDto::class.java)
                // The two lists go together into nf.e_2, so their order must stay aligned. The
                // result goes to builder.b before nf.F_2 consumes the builder.
                builder.b(nf.e_2(allLabels, allSubtypes, 1))
                val moshi = nf.F_2(builder)
                PlaybackStatePrefs(prefs, moshi)
            }
            25 -> ImageCacheMarker(owner.get() as Context)
            26 ->
                j6.j(
                    (owner.get() as Context).getString(R.string.server_client_id),
                )
            // Settings.Secure.getString returns null when the ANDROID_ID setting is absent, and
            // that value goes straight to DeviceId.
            27 -> DeviceId(Settings.Secure.getString(
                (owner.get() as Context).contentResolver,
                Settings.Secure.ANDROID_ID,
            ))
            28 -> {
                val packageName = owner.get() as PackageName
                // This separate object is built from an empty builder and is used only by
                // PaymentDtoJsonAdapter, not by the builder returned below.
                val moshi = nf.F_2(nf.C_2(0))
                val builder = nf.C_2(0)
                // The PackageName from the owner reaches only PurchaseJsonAdapter. ErrorFactory
                // goes in through b and the three adapters through a, in this order.
                builder.b(ErrorFactory)
                builder.a(DeveloperPayloadAdapter())
                builder.a(PurchaseJsonAdapter(packageName))
                builder.a(PaymentDtoJsonAdapter(moshi))
                nf.F_2(builder)
            }
            else -> LocalStorageDataSource(owner.get() as SettingsStore)
        }
}
