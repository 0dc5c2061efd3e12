/*
 * Builds one of six app services on demand, picked by an integer id fixed at construction. Each
 * get() call reads dependencies from two stored providers, casts them to the types the chosen
 * branch needs and returns the assembled service as Any. The id and both providers are read-only,
 * so one instance always yields the same kind of service.
 */
package app.di

import android.content.Context
import app.billing2.BannerVisibility
import app.billing2.ReminderInterval
import app.data.schedule.ScheduledEventManager
import app.model.state.EmptyCoroutineScope
import app.model.state.ScopeHolder
import app.ping.PingRepository
import app.premium.ui.PurchasesUpdateListener
import app.model.state.ObservableState
import upcomingevents.UpcomingEventsRepositoryImpl
import lowstorage.LowStorageDetectorImpl
import okhttp3.OkHttpClient
import banner.OfferStorage
import nf.F_2
import player.PlayerConfig
import rf.b_2
import rf.c_2

class AppServicesProvider : b_2<Any> {
  val switchingId: Int
  val firstProvider: c_2<*>
  val secondProvider: c_2<*>

  // The first argument is not used.
  constructor(
    owner: Any?,
    firstProvider: c_2<*>,
    secondProvider: c_2<*>,
    switchingId: Int,
  ) {
    this.switchingId = switchingId
    this.firstProvider = firstProvider
    this.secondProvider = secondProvider
  }

  /**
   * Here switchingId is fixed at 0, so get() always builds a TuneInUseCase from the two given
   * providers.
   */
  constructor(
    getPlayerContextUseCaseProvider: GetPlayerContextUseCaseProvider,
    tuneInRequestManagerProvider: c_2<*>,
  ) {
    switchingId = 0
    firstProvider = getPlayerContextUseCaseProvider
    secondProvider = tuneInRequestManagerProvider
  }

  /**
   * Casts use as, so a provider yielding the wrong class throws ClassCastException here; both
   * providers are asked again on every call.
   */
  override fun get(): Any {
    return when (switchingId) {
      0 -> {
        TuneInUseCase(
          getPlayerContextUseCase = firstProvider.get() as CurrentPlayerContextUser,
          tuneInRequestManager = secondProvider.get() as PlayerConfig,
        )
      }

      1 -> {
        PurchasesUpdateListener(
          moshi = firstProvider.get() as F_2,
          eventSink = secondProvider.get() as ObservableState,
        )
      }

      2 -> {
        val context = firstProvider.get() as Context
        val client = secondProvider.get() as OkHttpClient
        Ub.q_2(context, ib.a_2(client))
      }

      3 -> {
        BannerVisibility(
          bannerConfig = firstProvider.get() as ReminderInterval,
          bannerRepository = secondProvider.get() as OfferStorage,
        )
      }

      4 -> {
        // A new ScopeHolder is made on each call instead of coming from a provider.
        ScheduledEventManager(
          upcomingEventsRepository = firstProvider.get() as UpcomingEventsRepositoryImpl,
          pingRepository = secondProvider.get() as PingRepository,
          coroutineScope = ScopeHolder(),
        )
      }

      else -> {
        // Reached by any id other than 0 to 4, e.g. 5 or -1; the context is read before the
        // dispatcher setup, the scope after, and storage is the app's filesDir.
        val appContext = firstProvider.get() as Context
        // Initializes the shared dispatchers before the IO dispatcher is read.
        Vf.T_2.a
        val ioDispatcher = cg.d_2.c
        Q3.f_2.k(ioDispatcher)
        val appCoroutineScope = secondProvider.get() as EmptyCoroutineScope
        LowStorageDetectorImpl(
          storageLocation = appContext.filesDir,
          ioDispatcher = ioDispatcher,
          coroutineScope = appCoroutineScope,
        )
      }
    }
  }
}
