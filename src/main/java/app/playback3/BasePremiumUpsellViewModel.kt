/*
 * Tracks which upsell banner to show and handles taps on it, as a base class for view models that
 * supply their own origin and content loading. launchPremiumUpdates combines the pass state with
 * the banner-visibility state and writes the resulting banner into LiveData, while onUpsellTapped
 * logs analytics chosen by that banner and opens premium navigation. All lateinit dependencies
 * must be assigned before these methods run, or Kotlin throws
 * UninitializedPropertyAccessException. Only one update collection is kept, and onCleared cancels
 * it through cancelPending.
 */
package app.playback3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di2.OnDrariViaUpdateUseCase
import app.logfile.TaggedLogger
import app.player.CloseBannerUseCase
import app.shows.StyleShowsViewModel
import banner.OnClosableBannerUpdateUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.upsell.UpsellOrigin
import usecases.FooterVisibilityUseCase

abstract class BasePremiumUpsellViewModel : ViewModel() {

  protected val logger = TaggedLogger("BasePremiumUpsellViewModel")

  /**
   * Null until the first combined emission arrives; after that it holds BannerEmpty, TrialBanner
   * or DiscountBanner.
   */
  private val _state = MutableLiveData<UpsellBanner?>(null)
  internal val state: LiveData<UpsellBanner?> = _state
  internal lateinit var closeBannerUseCase: CloseBannerUseCase

  abstract suspend fun fetchContent()
  internal lateinit var sendPremiumUpsellTapAnalyticsUseCase: FooterVisibilityUseCase

  /**
   * Final, so subclasses extend cleanup by overriding cancelPending, and should call super there
   * to keep the update job cancelled.
   */
  final override fun onCleared() {
    cancelPending()
  }

  internal lateinit var onDrariViaUpdateUseCase: OnDrariViaUpdateUseCase
  internal lateinit var navigation: BFragment
  internal lateinit var onClosableBannerUpdateUseCase: OnClosableBannerUpdateUseCase

  protected abstract val origin: UpsellOrigin

  protected open fun cancelPending() {
    pendingJob?.cancel()
  }

  private var pendingJob: Job? = null

  /**
   * Not stored in pendingJob, so cancelPending does not stop it; only viewModelScope cancellation
   * ends it.
   */
  protected fun launchCloseBanner() {
    viewModelScope.launch {
      closeBannerUseCase.repository.closeBanner()
    }
  }

  fun onUpsellTapped() {
    // A null, empty or discount banner all fall to the premium event names, so only a current
    // TrialBanner counts as a trial tap.
    val isTrialPass = state.value is TrialBanner
    val tracker = sendPremiumUpsellTapAnalyticsUseCase.analyticsTracker
    val clevertapAnalytics = sendPremiumUpsellTapAnalyticsUseCase.cleverTapAnalytics
    val eventName =
      if (isTrialPass) {
        "Start_Trial_Tapped"
      } else {
        "Premium_Banner_Tapped"
      }
    tracker.track(
      eventName,
      mapOf(
        "Origin" to origin.value,
      ),
    )
    if (isTrialPass) {
      clevertapAnalytics.logEvent("Start Trial Tapped", emptyMap())
    } else {
      clevertapAnalytics.logEvent("Premium Banner Tapped", emptyMap())
    }
    // Navigation happens after both analytics events are sent, whatever the banner type.
    navigation.openPremium()
  }

  /**
   * True for every subclass except StyleShowsViewModel instances, unless a subclass overrides it.
   */
  protected open val isTrialOk: Boolean
    get() = this !is StyleShowsViewModel

  protected fun launchPremiumUpdates() {
    // Cancelling first leaves at most one collector writing _state, so repeated calls do not race.
    // Example: visible true with 7 trial days gives TrialBanner(7); 0 trial days and 20 percent
    // gives DiscountBanner(20).
    pendingJob?.cancel()
    pendingJob = viewModelScope.launch {
      val drariViaFlow = onDrariViaUpdateUseCase.repository.drariViaState
      val closableBannerFlow = onClosableBannerUpdateUseCase.repository.bannerState
      // BannerEmpty (no banner) unless a pass exists and the flag is exactly true. Positive trial days
      // take priority over the discount. Collection runs in viewModelScope, so setting
      // _state.value happens on the main thread.
      combine(drariViaFlow, closableBannerFlow) { drariVia, isBannerVisible ->
        if (drariVia == null || isBannerVisible != true) {
          BannerEmpty
        } else if (drariVia.trialPeriodDays > 0) {
          TrialBanner(
            drariVia = drariVia,
            trialPeriodDays = drariVia.trialPeriodDays,
          )
        } else {
          DiscountBanner(
            drariVia = drariVia,
            discountPercent = drariVia.discountPercent,
          )
        }
      }
        .collect { banner ->
          _state.value = banner
        }
    }
  }

  /**
   * Does nothing when state is null or the current banner carries no pass.
   */
  protected fun navigateToPass() {
    state.value?.drariVia?.let { drariVia ->
      navigation.openPass(drariVia.durationDays)
    }
  }
}
