package premiumviewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.tracking.AnalyticsTracker
import app.bootstrap.MemberSsoSource
import app.bootstrap.toAuthContext
import app.model.state.Success
import app.skip.cache.SkipInfoCache
import consent.data.DataPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import navigation.NavControllerNavigation

/**
 * Before listening becomes premium-only: the member may ask to be told by email (the newsletters
 * data preference). The email needs a logged-in member with an address (featureEnabled).
 */
class PrePremiumOnlyNotificationViewModel : ViewModel() {
    lateinit var userContextState: StateFlow<MemberSsoSource?>
    lateinit var dataPreferencesRepository: SkipInfoCache
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var navigation: NavControllerNavigation

    val privacyURL = "https://www.streaming-service.example/member/privacy"
    val termsOfUseURL = "https://www.streaming-service.example/member/tos"

    /** Null until known. */
    val featureEnabled = MutableStateFlow<Boolean?>(null)
    val emailNotificationEnabled = MutableStateFlow(false)

    private val memberId get() = userContextState.value?.toAuthContext()?.memberSession?.member?.takeIf { !it.email.isNullOrBlank() }?.id

    /** Whether the member can be emailed, and whether they already get the newsletters. */
    suspend fun observeNotificationSettings() {
        val memberId = memberId ?: return run { featureEnabled.value = false }
        val preferences = dataPreferencesRepository.fetchDataPreferences(memberId)
        emailNotificationEnabled.value = preferences is Success && preferences.value?.newsletters == true
        featureEnabled.value = true
    }

    /** Turns the newsletters on at the server and closes the dialog once saved. */
    fun onSendClick() {
        val memberId = memberId ?: return
        analyticsTracker.track("Pre_Premium_Only_Notification_Send")
        viewModelScope.launch {
            val repository = dataPreferencesRepository
            val fetched = repository.fetchDataPreferences(memberId) as? Success ?: return@launch
            val preferences = fetched.value ?: DataPreferences()
            val updated = preferences.copy(newsletters = true)
            if (repository.remoteDataSource.submitDataPreferences(memberId, updated) is Success) {
                repository.cachedUserId = memberId
                repository.cachedDataPreferences = updated
                emailNotificationEnabled.value = true
                navigation.close()
            }
        }
    }

    fun onMaybeLaterClick() = analyticsTracker.track("Pre_Premium_Only_Notification_Later")
}
