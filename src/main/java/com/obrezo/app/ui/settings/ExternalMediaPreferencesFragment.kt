package com.obrezo.app.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import activity.ScreenDestination
import preferences.GetExternalMediaSettingsUseCase
import preferenceupdates.UpdateExternalMediaSettingUseCase
import app.settings.ui.ExternalMediaPreferencesViewModel
import app.support.AppHelpers

class ExternalMediaPreferencesFragment : Fragment() {

    private val viewModel by viewModels<ExternalMediaPreferencesViewModel>()

    /**
     * Dependencies are assigned here, before onViewCreated calls into the view model. Both use
     * cases take their settings from externalMediaSettingsProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        val appComponent = component.appComponent
        viewModel.userContextUseCase = appComponent.userContextUseCase()
        viewModel.screenTracker = component.screenTracker()
        viewModel.analytics = appComponent.analyticsProvider.get()
        viewModel.dialogPresenter = component.dialogPresenter()
        viewModel.userContextState = appComponent.userContextStateProvider.get()
        viewModel.messagePresenter = component.messagePresenter()
        viewModel.permissionRequester = component.permissionRequester()
        viewModel.getSettings = GetExternalMediaSettingsUseCase(appComponent.externalMediaSettingsProvider.get())
        // Also gets the app scope from appScopeProvider, unlike the read use case.
        viewModel.updateSetting = UpdateExternalMediaSettingUseCase(
            appComponent.externalMediaSettingsProvider.get(),
            appComponent.appScopeProvider.get()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = AppHelpers.createComposeView(this) {
        Body(viewModel = viewModel)
    }

    /**
     * Set on every resume because the activity title is shared between screens and can change
     * while this one is away.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.pgt_music_hardware_settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onUserContextConfirmed runs only after the user context is confirmed. Navigation goes
        // through a ScreenDestination bound to this fragment.
        viewModel.navigateWhenUserContextConfirmed(ScreenDestination(f_2.d(this))) {
            viewModel.onUserContextConfirmed()
        }
    }

}
