package app.settings.ui

import androidx.lifecycle.viewModelScope
import app.model.state.Success
import consent.data.DataPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import privacy.PrivacySetting
import privacy.PrivacyState

/** The privacy screen's data preferences: read (GET) and changed one switch at a time (PUT). */
object PrivacySettingsActions {
    @JvmStatic
    fun load(viewModel: PrivacySettingsViewModel) {
        val memberId = viewModel.getUserContextOrNull()?.memberSession?.member?.id ?: return
        viewModel.privacyState.value = PrivacyState.LOADING
        viewModel.viewModelScope.launch {
            val result = viewModel.dataPreferencesRepository.fetchDataPreferences(memberId)
            if (result is Success) viewModel.dataPreferences = result.value
            viewModel.privacyState.value = PrivacyState.LOADED
        }
    }

    /** The cache follows at once, so the screen shows the new value even if the server refuses it. */
    @JvmStatic
    fun update(viewModel: PrivacySettingsViewModel, setting: PrivacySetting, enabled: Boolean) {
        val memberId = viewModel.getUserContextOrNull()?.memberSession?.member?.id ?: return
        // Not loaded (the fetch failed): loaded again, so the switches show the stored choices.
        val current = viewModel.dataPreferences ?: run { load(viewModel); return }
        val preferences = when (setting) {
            PrivacySetting.NEWSLETTERS -> current.copy(newsletters = enabled)
            PrivacySetting.MARKETING_AND_PROMOTIONS -> current.copy(marketingAndPromotions = enabled)
        }
        if (preferences == current && viewModel.dataPreferences != null) return
        viewModel.dataPreferences = preferences
        val repository = viewModel.dataPreferencesRepository
        repository.cachedUserId = memberId
        repository.cachedDataPreferences = preferences
        viewModel.privacyState.value = PrivacyState.SAVING
        viewModel.viewModelScope.launch {
            val remote = repository.remoteDataSource
            withContext(remote.ioDispatcher) { remote.submitDataPreferences(memberId, preferences) }
            viewModel.privacyState.value = PrivacyState.SAVED
        }
    }
}
