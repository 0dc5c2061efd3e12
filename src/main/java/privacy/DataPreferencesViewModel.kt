package privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.UserContextManager
import app.bootstrap.toMember
import app.logfile.TaggedLogger
import app.skip.cache.SkipInfoCache
import consent.data.DataPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.ChildViewManager
import org.joda.time.DateTime
import partners.AdvertisingPartnerInfoLinkProvider

/** The data-preference dialogs: the member's choices, saved with PUT members/{id}/data_preferences. */
class DataPreferencesViewModel : ViewModel() {
    private val logger = TaggedLogger("DataPreferencesViewModel")
    lateinit var dataPreferencesRepository: SkipInfoCache
    lateinit var userContextManager: UserContextManager
    lateinit var advertisingPartnerInfoLinkProvider: AdvertisingPartnerInfoLinkProvider
    lateinit var childViewManager: ChildViewManager
    var preferences: DataPreferences = DataPreferences()

    fun attachNavigator(manager: ChildViewManager) {
        childViewManager = manager
    }

    fun updatePreferences(preferences: DataPreferences) {
        this.preferences = preferences
    }

    /** Saved with the time of consent; the cache follows at once. */
    fun persistPreferences() {
        val memberId = userContextManager.userContextState.value?.toMember()?.id ?: return
        val saved = preferences.copy(consentedAt = DateTime.now())
        preferences = saved
        dataPreferencesRepository.cachedUserId = memberId
        dataPreferencesRepository.cachedDataPreferences = saved
        viewModelScope.launch {
            val remote = dataPreferencesRepository.remoteDataSource
            withContext(remote.ioDispatcher) { remote.submitDataPreferences(memberId, saved) }
        }
    }

    /** No ads SDK runs in this build: the consent takes effect through the stored preferences. */
    fun applyConsent() {
        logger.info("Consent applied: personalizeAds=${preferences.personalizeAds}")
    }

    fun closeDialog() {
        childViewManager.navController.popBackStack()
    }
}
