package settings

import androidx.lifecycle.MutableLiveData
import app.callbacks.ToolbarConfig
import app.consent.AppPreferences
import app.main2.AuthenticatedViewModel

/** The ads consent part of the privacy screen: the partner link shows where GDPR applies (IAB TCF). */
class AdsConsentViewModel : AuthenticatedViewModel() {
    lateinit var appPreferences: AppPreferences
    val partnerInfoVisible = MutableLiveData<Boolean>()

    override val analyticsSection: String = "PrivacySettings"

    /** The consent tool stores IABTCF_gdprApplies = 1 where GDPR applies. */
    fun refreshConsentState() {
        partnerInfoVisible.value = appPreferences.preferences.getInt("IABTCF_gdprApplies", 0) == 1
    }

    fun loadConsent(onLoaded: () -> Unit) {
        refreshConsentState()
        onLoaded()
    }
}
