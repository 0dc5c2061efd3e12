package privacy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.state.Success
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

    /** The member's preferences as the dialog shows them (read from the server when the state is first asked for). */
    val dataPreferences: DataPreferences? get() = preferences

    /** The data-preferences dialog's state; the first reader starts loading the member's preferences (GET). */
    val settingsState: MutableLiveData<PrivacyState> by lazy {
        MutableLiveData(PrivacyState.LOADING).also { state ->
            val memberId = userContextManager.userContextState.value?.toMember()?.id
            if (memberId == null) state.value = PrivacyState.LOADED
            else viewModelScope.launch {
                val result = dataPreferencesRepository.fetchDataPreferences(memberId)
                if (result is Success) result.value?.let { preferences = it }
                state.value = PrivacyState.LOADED
            }
        }
    }

    /** A yes/no choice in the dialog: kept until saved. */
    fun setPrivacy(setting: PrivacySetting, enabled: Boolean) {
        preferences = when (setting) {
            PrivacySetting.NEWSLETTERS -> preferences.copy(newsletters = enabled)
            PrivacySetting.MARKETING_AND_PROMOTIONS -> preferences.copy(marketingAndPromotions = enabled)
        }
        settingsState.value = PrivacyState.CHANGED
    }

    /** The save button: the choices are saved (PUT), then the state is SAVED. */
    fun savePreferences() {
        val memberId = userContextManager.userContextState.value?.toMember()?.id ?: return
        val saved = preferences.copy(consentedAt = DateTime.now())
        preferences = saved
        dataPreferencesRepository.cachedUserId = memberId
        dataPreferencesRepository.cachedDataPreferences = saved
        settingsState.value = PrivacyState.SAVING
        viewModelScope.launch {
            val remote = dataPreferencesRepository.remoteDataSource
            withContext(remote.ioDispatcher) { remote.submitDataPreferences(memberId, saved) }
            settingsState.value = PrivacyState.SAVED
        }
    }

    /** After the saved state has shown: the consent follows the new choices and the dialog closes. */
    fun saveSettings() {
        applyConsent()
        closeDialog()
    }

    fun closeDialog() {
        childViewManager.navController.popBackStack()
    }
}
