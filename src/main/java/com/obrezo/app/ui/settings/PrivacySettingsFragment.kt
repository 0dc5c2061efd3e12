package com.obrezo.app.ui.settings

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPrivacySettingsBinding
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import consent.PartnerInfoRepository
import delegates.viewBinding
import dispatchers.DispatcherModule
import holders.ValueHolder
import kotlinx.coroutines.launch
import links.PrivacyLinksNavigation
import navigation.ConsentNavigation
import partners.AdvertisingPartnerInfoLinkProvider
import privacy.PrivacySettingsViewModel
import settings.AdsConsentViewModel
import spans.setLinkSpan
import web.WebLinkHandler

/**
 * Owns privacy appearance, binding, lifecycle, and callback wiring only.
 */
class PrivacySettingsFragment : Fragment(R.layout.fragment_privacy_settings) {

    private val binding by viewBinding(FragmentPrivacySettingsBinding::bind)

    private val privacyViewModel: PrivacySettingsViewModel by viewModels()
    private val consentViewModel: AdsConsentViewModel by viewModels()

    val privacySettingsViewModel: PrivacySettingsViewModel
        get() = privacyViewModel

    /**
     * Dependencies are assigned here, before onCreate launches the consent refresh and before the
     * view exists, so every view model call below finds its fields set. Both view models are
     * created on first access through the viewModels() delegates.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        val viewModel = privacyViewModel
        viewModel.authenticationRepository = component.appComponent.authenticationRepository()
        viewModel.consentPreferences = component.consentPreferences()
        val appComponent = component.appComponent
        viewModel.webLinkHandler = WebLinkHandler(
            appComponent.browserLauncherProvider.get(),
            appComponent.activityTrackerProvider.get(),
        )
        viewModel.privacyAnalytics = component.privacyAnalytics()
        viewModel.advertisingPartnerInfoLinkProvider = AdvertisingPartnerInfoLinkProvider(12)

        val consentComponent = d_2.u(this)
        val consentModel = consentViewModel
        val consentAppComponent = consentComponent.appComponent
        consentModel.authenticationRepository = consentAppComponent.authenticationRepository()
        consentModel.consentPreferences = consentComponent.consentPreferences()
        consentModel.crashManager = consentAppComponent.crashManagerProvider.get()
        consentModel.analyticsManager = consentComponent.analyticsManager()
        consentModel.appExceptionReporter = consentAppComponent.appExceptionReporterProvider.get()
        consentModel.sessionManager = consentComponent.sessionManager()
        consentModel.userRepository = consentComponent.userRepository()
        val adsConsentProvider = consentAppComponent.adsConsentProviderProvider.get()
        val adsConsentHolder = ValueHolder(0)
        adsConsentHolder.value = adsConsentProvider
        consentModel.adsConsentHolder = adsConsentHolder
        consentModel.partnerInfoRepository = PartnerInfoRepository(
            consentAppComponent.browserLauncherProvider.get(),
            consentAppComponent.preferencesStoreProvider.get(),
            DispatcherModule.ioDispatcher(),
        )
        consentModel.consentManager = consentComponent.consentManagerProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, and lifecycleScope cancels the
        // refresh if the fragment is destroyed before it finishes.
        lifecycleScope.launch {
            consentViewModel.refreshConsentState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title comes back whenever this screen returns to the
        // foreground.
        requireActivity().setTitle(R.string.privacy)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The link text is rebuilt from scratch on each refreshState or partnerInfoVisible change.
        // It is also built once directly, so it exists before either source emits.
        privacyViewModel.refreshState.observe(viewLifecycleOwner) {
            bindPrivacyLinks()
        }
        bindPrivacyLinks()
        privacyViewModel.setNavigation(
            PrivacyLinksNavigation(
                requireActivity(),
                f_2.d(this),
                privacyViewModel.advertisingPartnerInfoLinkProvider,
            ),
        )
        consentViewModel.partnerInfoVisible.observe(viewLifecycleOwner) {
            bindPrivacyLinks()
        }
        val navigation = ConsentNavigation(f_2.d(this))
        val onUserContextConfirmed: () -> Unit = {}
        // loadConsent is handed over as the callback, so it runs only once navigation is attached.
        // The confirmation handler passed to it does nothing here.
        consentViewModel.attachNavigation(navigation) {
            consentViewModel.loadConsent(onUserContextConfirmed)
        }
    }

    /** Bind browser and consent links using spannable composition. */
    fun bindPrivacyLinks() {
        val bindingValue = binding
        val termsOfServiceLabel = getString(R.string.pref_privacy_termsOfService)
        val privacyPolicyLabel = getString(R.string.pref_privacy_privacyPolicy)
        val termsPrivacy = getString(
            R.string.privacySettings_termsOfService_privacyPolicy,
            termsOfServiceLabel,
            privacyPolicyLabel,
        )
        val govtInfo = SpannableString(termsPrivacy)
        // Each label is found inside the formatted text, so the format resource must contain the
        // exact label strings.
        setLinkSpan(govtInfo, termsPrivacy, termsOfServiceLabel, openInExternalWebBrowser = true) {
            privacyViewModel.openTermsOfService()
        }
        setLinkSpan(govtInfo, termsPrivacy, privacyPolicyLabel, openInExternalWebBrowser = true) {
            privacyViewModel.openPrivacyPolicy()
        }
        val gdprNotice = getString(R.string.pref_privacy_gdprNotice)
        val iabAdPartners = getString(R.string.pref_privacy_iabAdPartners)
        val iabDmp = getString(R.string.partner_info)
        val gdPrIabText = getString(R.string.pref_privacy_gdpr_iab_tos_and_pp, gdprNotice, iabAdPartners)
        // A null value counts as hidden. When shown, the partner label follows the notice text
        // after a blank line.
        val showPartnerInfo = consentViewModel.partnerInfoVisible.value == true
        val termsAndPrivacyPolicy = if (showPartnerInfo) {
            "$gdPrIabText\n\n$iabDmp"
        } else {
            gdPrIabText
        }
        val mini = SpannableString(termsAndPrivacyPolicy)
        setLinkSpan(mini, termsAndPrivacyPolicy, gdprNotice, openInExternalWebBrowser = true) {
            privacyViewModel.openGdprNotice()
        }
        setLinkSpan(mini, termsAndPrivacyPolicy, iabAdPartners, openInExternalWebBrowser = true) {
            privacyViewModel.openAdPartners()
        }
        // The partner link is added only when its label is part of the text.
        if (showPartnerInfo) {
            setLinkSpan(
                mini,
                termsAndPrivacyPolicy,
                iabDmp,
                openInExternalWebBrowser = true,
            ) {
                privacyViewModel.openPartnerInfo()
            }
        }
        bindingValue.privacyLinksText.text = mini
        // Without LinkMovementMethod the link spans are drawn, but tapping them does nothing.
        bindingValue.privacyLinksText.movementMethod = LinkMovementMethod.getInstance()
    }

}
