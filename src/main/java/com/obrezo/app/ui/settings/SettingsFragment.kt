/*
 * Connects the settings page's rows, switches and status texts to SettingsViewModel. In
 * onViewCreated the fragment attaches navigation and loads settings from its callback. It gives
 * each row a listener object that carries this fragment and an integer code choosing its action.
 * It also observes five state streams whose updaters write into the binding. onResume sets the
 * title and refreshes the stored settings when the view model reports a user context. The version
 * tap count lives on the fragment, so it survives view recreation.
 */
package com.obrezo.app.ui.settings

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.obrezo.app.R
import com.bumptech.glide.d_2
import viewbinding.viewBinding
import activity.SettingsNavigation
import app.dispatch2.SettingsBindingFactory
import app.dispatch2.SettingsBindingUpdater
import app.dispatch2.SettingsClickListener
import app.dispatch2.SettingsRowClickListener
import app.dispatch2.SettingsSwitchListener
import app.settings.ui.SettingsViewModel

/** Binds settings-page content and user actions to SettingsViewModel. */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Counts version taps for the life of this fragment instance and is not reset when the view is
     * recreated. Seven taps reveal the debug row (SettingsRowClickListener).
     */
    var versionTapCount = 0

    private val binding by viewBinding(SettingsBindingFactory)

    val settingsViewModel: SettingsViewModel by viewModels()

    /** The title the debug row changes: the host activity's. */
    val toolbar: Activity get() = requireActivity()

    /**
     * Injection happens before onResume and onViewCreated, which both use the view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(settingsViewModel)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.mySettings)
        val viewModel = settingsViewModel
        // Stored settings may have changed on another screen; the user context is there once
        // navigation is attached.
        if (viewModel.getAuthContext() != null) viewModel.refreshSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = settingsViewModel
        val navigation = SettingsNavigation(requireActivity(), findNavController())
        // Settings load only from this callback, and each view recreation attaches a new
        // navigation built from the current NavController.
        viewModel.attachNavigation(navigation) {
            viewModel.loadSettings()
        }

        val fr = binding
        // Each integer selects the action inside SettingsClickListener, so codes must stay
        // distinct; this screen uses 1 to 14, with 11 unused.
        fr.signUpButton.setOnClickListener(SettingsClickListener(this, 1))
        fr.myAccountRow.setOnClickListener(SettingsClickListener(this, 2))
        fr.cellQualityRow.setOnClickListener(SettingsClickListener(this, 3))
        fr.wifiQualityRow.setOnClickListener(SettingsClickListener(this, 4))
        fr.externalMediaRow.setOnClickListener(SettingsClickListener(this, 5))
        fr.contactRow.setOnClickListener(SettingsClickListener(this, 6))
        fr.aboutRow.setOnClickListener(SettingsClickListener(this, 7))
        fr.termsRow.setOnClickListener(SettingsClickListener(this, 8))
        fr.privacyRow.setOnClickListener(SettingsClickListener(this, 9))
        fr.privacySettingsRow.setOnClickListener(SettingsClickListener(this, 10))
        fr.logOutButton.setOnClickListener(SettingsClickListener(this, 12))
        fr.channelSettingsRow.setOnClickListener(SettingsClickListener(this, 13))
        fr.supportRow.setOnClickListener(SettingsClickListener(this, 14))
        // These listeners also receive the binding; code 0 is the version text whose taps the
        // counter above records.
        fr.versionText.setOnClickListener(SettingsRowClickListener(this, fr, 0))
        fr.easterEggLayout.setOnClickListener(SettingsRowClickListener(this, fr, 1))
        fr.rowTenSwitch.setOnClickListener(SettingsRowClickListener(this, fr, 2))
        // Checked-change listeners fire on every change of checked state, including changes made
        // from code, such as when observers update the switches.
        fr.rowOneSwitch.setOnCheckedChangeListener(SettingsSwitchListener(this, 0))
        fr.rowThreeSwitch.setOnCheckedChangeListener(SettingsSwitchListener(this, 1))

        // Notification settings are only shown on Android O (API 26) and later
        val pushNotificationsContainer = view.findViewById<View>(R.id.push_notifications_row)
        pushNotificationsContainer.visibility =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) View.GONE else View.VISIBLE
        // The listener is set in either case, but a GONE view receives no taps, so below API 26 it
        // cannot fire.
        pushNotificationsContainer.setOnClickListener {
            settingsViewModel.openPushNotificationSettings()
        }

        // Each updater gets the binding and an index from 0 to 4 that selects which state it
        // writes into the views.
        viewModel.qualityStateView.observe(viewLifecycleOwner, SettingsBindingUpdater(fr, 0))
        viewModel.audioStateView.observe(viewLifecycleOwner, SettingsBindingUpdater(fr, 1))
        viewModel.languageStateView.observe(viewLifecycleOwner, SettingsBindingUpdater(fr, 2))
        viewModel.networkStateView.observe(viewLifecycleOwner, SettingsBindingUpdater(fr, 3))
        viewModel.cacheStateView.observe(viewLifecycleOwner, SettingsBindingUpdater(fr, 4))

        // Set once per view creation; the version text does not observe any LiveData.
        fr.versionText.text = viewModel.getAppVersionInfoUseCase.getAppVersion(true)
    }
}
