package com.obrezo.app.ui.settings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import cast.CastSettingsHelper
import com.obrezo.app.BuildConfig
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentSettingsBinding
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import delegates.viewBinding
import interactors.SettingInteractor
import kotlinx.coroutines.launch
import activity.SettingsNavigation
import observers.SettingObserver
import preferences.PreferenceUseCase
import app.settings.ui.SettingsViewModel
import usecases.DownloadSettingsUseCase
import usecases.NotificationStateUseCase
import version.GetAppVersionInfoUseCase
import viewmodel.ConsentHostViewModel

/** Binds settings-page content and user actions to SettingsViewModel. */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Counts version taps for the life of this fragment instance and is not reset when the view is
     * recreated. The view model receives the running total, for example 5 on the fifth tap.
     */
    var versionTapCount = 0

    private val binding by viewBinding(FragmentSettingsBinding::bind)

    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Dependencies must be in place before onViewCreated calls loadSettings and reads
     * getAppVersionInfoUseCase. onAttach always runs first.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        val appComponent = component.appComponent
        val activityComponent = component.activityComponent
        val viewModel = settingsViewModel
        viewModel.authenticationRepository = appComponent.authenticationRepository()
        viewModel.consentPreferences = activityComponent.consentPreferences()
        viewModel.crashManager = appComponent.crashManagerProvider.get()
        viewModel.analyticsManager = activityComponent.analyticsManager()
        viewModel.appExceptionReporter = appComponent.appExceptionReporterProvider.get()
        viewModel.sessionManager = activityComponent.sessionManager()
        viewModel.userRepository = activityComponent.userRepository()
        viewModel.streamQualityObserver = SettingObserver(appComponent.qualityRepositoryProvider.get())
        viewModel.qualityPreferenceUseCase = PreferenceUseCase(appComponent.qualityRepositoryProvider.get())
        val activityAppComponent = activityComponent.appComponent
        viewModel.playbackPreferenceUseCase =
            PreferenceUseCase(activityAppComponent.playbackRepositoryProvider.get())
        viewModel.playbackSettingsInteractor = SettingInteractor(appComponent.playbackRepositoryProvider.get())
        viewModel.notificationSettingsInteractor =
            SettingInteractor(appComponent.notificationRepositoryProvider.get())
        viewModel.notificationStateUseCase =
            NotificationStateUseCase(appComponent.notificationRepositoryProvider.get())
        viewModel.downloadSettingsObserver = SettingObserver(activityAppComponent.downloadRepositoryProvider.get())
        viewModel.downloadSettingsUseCase =
            DownloadSettingsUseCase(appComponent.downloadRepositoryProvider.get(), 1)
        viewModel.getAppVersionInfoUseCase = GetAppVersionInfoUseCase(appComponent.appInfoProvider.get())
        viewModel.supportLinkProvider = activityComponent.supportLinkProvider()
        appComponent.userContextManagerProvider.get()
        viewModel.accountActions = activityComponent.accountActions()
        viewModel.castSettingsHelper = CastSettingsHelper(appComponent.castRepositoryProvider.get())
        viewModel.cacheSettingsInteractor = SettingInteractor(activityAppComponent.cacheRepositoryProvider.get())
        appComponent.configRepositoryProvider.get()
        viewModel.pushNotificationSettingsManager = appComponent.pushNotificationSettingsManagerProvider.get()
        appComponent.billingRepositoryProvider.get()
        viewModel.buildInfo = appComponent.buildInfoProvider.get()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.mySettings)
        // The holder may be absent. When it is present, its value must be a ConsentHostViewModel,
        // or the cast throws.
        val consentHostHolder = settingsViewModel.consentHostRef().holder
        if (consentHostHolder != null) {
            val consentHostViewModel = consentHostHolder.value as ConsentHostViewModel
            // Launched in the view model scope, so the refresh keeps running after the fragment
            // pauses and stops only when that view model is cleared.
            consentHostViewModel.viewModelScope.launch {
                consentHostViewModel.refreshConsent()
            }
        }
        val viewModel = settingsViewModel
        // A new refresh starts on every resume, so runs can overlap if the screen resumes again
        // before the last one finishes.
        viewModel.viewModelScope.launch {
            viewModel.refreshSettings()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = settingsViewModel
        val navigation = SettingsNavigation(requireActivity(), f_2.d(this))
        // loadSettings is deferred until navigation is attached.
        viewModel.attachNavigation(navigation) {
            viewModel.loadSettings()
        }

        val fr = binding
        val doneButton = fr.doneButton
        val versionLabel = fr.versionText
        val supportChatbotRelativeLayout = fr.supportChatbotRelativeLayout
        val pushNotificationsContainer = fr.pushNotificationsContainer

        doneButton.setOnClickListener {
            settingsViewModel.onDoneClicked()
        }
        fr.accountSettingsRow.setOnClickListener {
            settingsViewModel.openAccountSettings()
        }
        fr.adsConsentRow.setOnClickListener {
            settingsViewModel.openConsent()
        }
        fr.manageSubscriptionRow.setOnClickListener {
            settingsViewModel.openManageSubscription()
        }
        fr.redeemCouponRow.setOnClickListener {
            settingsViewModel.openRedeemCoupon()
        }
        fr.resetOptionsRow.setOnClickListener {
            settingsViewModel.confirmResetMigratedOptions()
        }
        // Setting isChecked from the autoPlayEnabled observer fires this listener when the state
        // changes, so setAutoPlayEnabled can receive the value the view model just published.
        fr.autoPlaySwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsViewModel.setAutoPlayEnabled(isChecked)
        }
        fr.redeemCodeRow.setOnClickListener {
            settingsViewModel.openRedeemCode()
        }
        fr.playerControlsRow.setOnClickListener {
            settingsViewModel.togglePlayerControls()
        }
        fr.audioQualityRow.setOnClickListener {
            settingsViewModel.toggleAudioQuality()
        }
        // The same echo applies here when the downloadQualityEnabled observer changes the switch
        // state.
        fr.downloadQualitySwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsViewModel.setDownloadQualityEnabled(isChecked)
        }
        fr.playerGesturesRow.setOnClickListener {
            settingsViewModel.openGestureHint()
        }
        fr.carModeRow.setOnClickListener {
            settingsViewModel.openCarMode()
        }
        fr.contactSupportRow.setOnClickListener {
            settingsViewModel.contactSupport()
        }
        fr.videoConsentRow.setOnClickListener {
            settingsViewModel.openVideoConsent()
        }
        fr.reportBugRow.setOnClickListener {
            settingsViewModel.submitBugReport()
        }
        fr.privacyRow.setOnClickListener {
            settingsViewModel.openPrivacy()
        }

        // Notification settings are only shown on Android O and later
        val notificationSectionContainer = fr.notificationSectionContainer
        settingsViewModel.pushNotificationSettingsManager
        val sdkInt = Build.VERSION.SDK_INT
        // Android O is API 26. Below it the section is hidden.
        notificationSectionContainer.visibility =
            if (sdkInt >= Build.VERSION_CODES.O) View.VISIBLE else View.GONE

        settingsViewModel.pushNotificationSettingsManager
        // Same API 26 check as the section above, written with the opposite comparison.
        pushNotificationsContainer.visibility =
            if (sdkInt < Build.VERSION_CODES.O) View.GONE else View.VISIBLE
        pushNotificationsContainer.setOnClickListener {
            settingsViewModel.openPushNotificationSettings()
        }

        // BuildConfig.SupportChatbotEnabled is fixed at build time. The click listener is still
        // set, but a GONE row cannot be tapped.
        supportChatbotRelativeLayout.visibility =
            if (BuildConfig.SupportChatbotEnabled) View.VISIBLE else View.GONE
        supportChatbotRelativeLayout.setOnClickListener {
            settingsViewModel.openSupportChatbot()
        }

        // These observers are tied to the view lifecycle, so they detach when the view is
        // destroyed and are registered again when it is recreated.
        settingsViewModel.manageSubscriptionVisible.observe(viewLifecycleOwner) { visible ->
            fr.manageSubscriptionRow.isVisible = visible
        }
        settingsViewModel.autoPlayEnabled.observe(viewLifecycleOwner) { enabled ->
            fr.autoPlaySwitch.isChecked = enabled
        }
        settingsViewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        settingsViewModel.downloadQualityEnabled.observe(viewLifecycleOwner) { enabled ->
            fr.downloadQualitySwitch.isChecked = enabled
        }
        settingsViewModel.redeemCodeVisible.observe(viewLifecycleOwner) { visible ->
            fr.redeemCodeRow.isVisible = visible
        }
        settingsViewModel.redeemCouponVisible.observe(viewLifecycleOwner) { visible ->
            fr.redeemCouponRow.isVisible = visible
        }

        // Set once when the view is created and not observed, so the label does not change while
        // the screen is shown.
        versionLabel.text = settingsViewModel.getAppVersionInfoUseCase.formatVersion(true)
        versionLabel.setOnClickListener {
            versionTapCount++
            settingsViewModel.onVersionClicked(versionTapCount)
        }
        fr.openAppSettingsRow.setOnClickListener {
            settingsViewModel.openAppSettings()
        }
    }

    fun getSettingsViewModel(): SettingsViewModel = settingsViewModel
}
