/*
 * Builds two blocks of tappable legal and privacy text and connects them to two view models. In
 * onAttach both view models go through injection. onCreate launches a consent refresh.
 * onViewCreated hands each view model a navigation object and registers observers that call
 * bindPrivacyLinks again on every emission. bindPrivacyLinks formats string resources into one
 * text per TextView and turns each label into a click span that forwards to an open method on the
 * privacy view model. It reads binding, so it may only run while the view exists.
 */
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
import androidx.navigation.fragment.findNavController
import viewbinding.viewBinding
import activity.PreferencesNavigation as ConsentNavigation
import app.dispatch2.PrivacySettingsStateObserver
import kotlinx.coroutines.launch
import links.PrivacyLinksNavigation
import app.settings.ui.PrivacySettingsViewModel
import settings.AdsConsentViewModel
import app.main.setLinkSpan

/**
 * Owns privacy appearance, binding, lifecycle, and callback wiring only.
 */
class PrivacySettingsFragment : Fragment(R.layout.fragment_privacy_settings) {

    /**
     * Read through the view-binding delegate, so it is only valid while the view exists, between
     * onViewCreated and the view's destruction.
     */
    internal val binding by viewBinding(FragmentPrivacySettingsBinding::bind)

    private val privacyViewModel: PrivacySettingsViewModel by viewModels()
    internal val consentViewModel: AdsConsentViewModel by viewModels()

    val privacySettingsViewModel: PrivacySettingsViewModel
        get() = privacyViewModel

    /**
     * onAttach runs before onCreate, so both view models have been passed to inject before
     * refreshConsentState is launched.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        component.inject(privacyViewModel)
        component.inject(consentViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the fragment's scope rather than the view's, so the refresh runs once per fragment
        // instance and is cancelled only when the fragment is destroyed.
        lifecycleScope.launch {
            consentViewModel.refreshConsentState()
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.privacy)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission rebuilds both texts from scratch; repeating this is harmless because the
        // TextView text and movement method are simply replaced.
        privacyViewModel.refreshState.observe(viewLifecycleOwner) {
            bindPrivacyLinks()
        }
        // The newsletters and offers switches follow the data preferences.
        privacyViewModel.privacyStateView.observe(viewLifecycleOwner, PrivacySettingsStateObserver(this, 0))
        // Binds immediately so the links show even before refreshState or partnerInfoVisible has
        // emitted.
        bindPrivacyLinks()
        // The navigation wraps this view's NavController, so it is set again each time the view is
        // recreated.
        privacyViewModel.setNavigation(
            PrivacyLinksNavigation(
                requireActivity(),
                findNavController(),
                privacyViewModel.advertisingPartnerInfoLinkProvider,
            ),
        )
        // Visibility decides whether the partner-info link exists, so a change must rebuild the
        // text.
        consentViewModel.partnerInfoVisible.observe(viewLifecycleOwner) {
            bindPrivacyLinks()
        }
        val navigation = ConsentNavigation(findNavController())
        val onUserContextConfirmed: () -> Unit = {}
        // loadConsent runs only when attachNavigation invokes this callback, not directly here.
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
        // Both labels are formatted into one string, and then each label gets its own click span
        // on that same text.
        govtInfo.setLinkSpan(termsPrivacy, termsOfServiceLabel, true) {
            privacyViewModel.openTermsOfService()
        }
        govtInfo.setLinkSpan(termsPrivacy, privacyPolicyLabel, true) {
            privacyViewModel.openPrivacyPolicy()
        }
        bindingValue.privacyTermsText.text = govtInfo
        // Without LinkMovementMethod the TextView does not route taps to clickable spans, so the
        // links would not respond.
        bindingValue.privacyTermsText.movementMethod = LinkMovementMethod.getInstance()
        val gdprNotice = getString(R.string.pref_privacy_gdprNotice)
        val iabAdPartners = getString(R.string.pref_privacy_iabAdPartners)
        val iabDmp = getString(R.string.partner_info)
        val gdPrIabText = getString(R.string.pref_privacy_gdpr_iab_tos_and_pp, gdprNotice, iabAdPartners)
        // A missing value counts as hidden; before the first emission only the GDPR and IAB links
        // are built.
        val showPartnerInfo = consentViewModel.partnerInfoVisible.value == true
        // When shown, the partner-info label follows the GDPR/IAB text after a blank line.
        val termsAndPrivacyPolicy = if (showPartnerInfo) {
            "$gdPrIabText\n\n$iabDmp"
        } else {
            gdPrIabText
        }
        val mini = SpannableString(termsAndPrivacyPolicy)
        mini.setLinkSpan(termsAndPrivacyPolicy, gdprNotice, true) {
            privacyViewModel.openGdprNotice()
        }
        mini.setLinkSpan(termsAndPrivacyPolicy, iabAdPartners, true) {
            privacyViewModel.openAdPartners()
        }
        // Adds the span only when the label was appended above, so the span always matches the
        // text.
        if (showPartnerInfo) {
            mini.setLinkSpan(
                termsAndPrivacyPolicy,
                iabDmp,
                true,
            ) {
                privacyViewModel.openPartnerInfo()
            }
        }
        bindingValue.privacyLinksText.text = mini
        bindingValue.privacyLinksText.movementMethod = LinkMovementMethod.getInstance()
    }

}
