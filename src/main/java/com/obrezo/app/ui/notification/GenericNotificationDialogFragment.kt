/*
 * Shows a non-cancelable alert whose message comes from the navigation arguments and whose single
 * Done button calls the view model's onRetryButtonClicked. Before the dialog is created, onAttach
 * builds a UseCaseHolder whose target is the notification repository from the app component and
 * gives it to the view model.
 */
package com.obrezo.app.ui.notification

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.obrezo.app.R
import com.bumptech.glide.d_2
import dialogs.TrackDialogArgs
import notification.GenericNotificationViewModel
import usecases.UseCaseHolder
import androidx.fragment.app.viewModels
import androidx.fragment.app.DialogFragment

class GenericNotificationDialogFragment : DialogFragment() {

    private val args by navArgs<TrackDialogArgs>()
    private val viewModel by viewModels<GenericNotificationViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        val repository = component.appComponent.notificationRepositoryProvider.get()
        val useCaseHolder = UseCaseHolder(0)
        useCaseHolder.target = repository
        viewModel.dialogSkipUsecaseHolder = useCaseHolder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the fragment and the built dialog are made non-cancelable, so back presses and
        // outside taps leave the alert up until Done is pressed.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(), R.style.Theme_App_AlertDialog)
            .setTitle(R.string.notification)
            .setMessage(args.message)
            .setPositiveButton(R.string.done) { _, _ -> viewModel.onRetryButtonClicked() }
            .setCancelable(false)
            .create()
    }
}
