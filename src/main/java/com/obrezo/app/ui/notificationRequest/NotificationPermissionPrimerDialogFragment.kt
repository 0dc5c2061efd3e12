/*
 * Shows a non-cancelable alert about notification permission with three buttons. These call the
 * view model's onNoClicked, onNotNowClicked and onPositiveOkClicked. onAttach wires the view model
 * from the app component before the dialog is built: a NotificationRequestChecker over the
 * notification request data source, a NotificationRequestRecorder over that data source, and a
 * UseCaseHolder whose target is the push notification settings manager.
 */
package com.obrezo.app.ui.notificationRequest

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import app.logfile.TaggedLogger
import permissions.NotificationRequestChecker
import primer.NotificationPermissionPrimerViewModel
import requests.NotificationRequestRecorder
import usecases.UseCaseHolder

class NotificationPermissionPrimerDialogFragment : DialogFragment() {

    val logger = TaggedLogger("NotificationPermissionPrimerDialogFragment")

    private val viewModel by viewModels<NotificationPermissionPrimerViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = d_2.u(this).appComponent

        // ViewModel
        viewModel.dataSourceAdapter =
            NotificationRequestChecker(appComponent.notificationRequestDataSourceProvider.get())
        // The provider is asked a second time here. Whether the recorder and the checker share one
        // data source instance depends on the provider's scope.
        val notificationRequestDataSource = appComponent.notificationRequestDataSourceProvider.get()
        val recorder = NotificationRequestRecorder()
        recorder.dataSource = notificationRequestDataSource
        viewModel.rememberedItemsDataSourceHolder = recorder
        val pushNotificationSettingsManager = appComponent.pushNotificationSettingsManagerProvider.get()
        val useCaseHolder = UseCaseHolder(0)
        useCaseHolder.target = pushNotificationSettingsManager
        viewModel.pushSettings = useCaseHolder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With back presses and outside taps disabled, the dialog can end only through one of its
        // three buttons.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is themed with the app's alert style. Each button click runs its view model
        // call, and then AlertDialog's default handling dismisses the dialog.
        return AlertDialog.Builder(requireContext(), R.style.Theme_App_AlertDialog)
            .setTitle(R.string.notification_permission_title)
            .setMessage(R.string.notification_permission_message_body)
            .setNegativeButton(R.string.notification_permission_primer_btn_negative) { _, _ ->
                viewModel.onNoClicked()
            }
            .setNeutralButton(R.string.notification_permission_primer_btn_notnow) { _, _ ->
                viewModel.onNotNowClicked()
            }
            .setPositiveButton(R.string.notification_permission_primer_btn_positive) { _, _ ->
                viewModel.onPositiveOkClicked()
            }
            .setCancelable(false)
            .create()
    }
}
