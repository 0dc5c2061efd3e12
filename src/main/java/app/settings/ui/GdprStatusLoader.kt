/*
 * Reads the IABTCF_gdprApplies preference, defaulting to 0 when it is absent, and passes true to
 * the owner's privacyState only when the stored value is 1.
 */
package app.settings.ui

class GdprStatusLoader(private val owner: PrivacySettingsViewModel) {

    suspend fun run() {
        val store = owner.getDoesGdprApplyUseCase
        val preferences = store.getValue().getPreferences()
        val status = preferences.getInt("IABTCF_gdprApplies", 0)
        val isGdprApplicable = status == 1
        owner.privacyState.k(isGdprApplicable)
    }
}
