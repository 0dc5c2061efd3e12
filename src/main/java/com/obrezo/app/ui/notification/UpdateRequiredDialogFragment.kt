/*
 * Shows a blocking update-required alert whose OK path and cancel path both lead to the view
 * model's onOkClick. onAttach supplies the offline start use case from the app component. onCreate
 * gives the view model a ContextNavigation over the fragment's context. Both are set before
 * onCreateDialog runs, so the view model is fully wired by the time the user can press anything.
 */
package com.obrezo.app.ui.notification

import androidx.appcompat.app.AlertDialog as AlertBuilder
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import launchers.ContextNavigation
import notification.UpdateRequiredViewModel

class UpdateRequiredDialogFragment : DialogFragment() {

    private val viewModel by viewModels<UpdateRequiredViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        viewModel.offlineStartUseCase = component.appComponent.offlineStartUseCaseProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // This needs requireContext, so it is set in onCreate, after the fragment is attached.
        viewModel.navigation = ContextNavigation(requireContext(), 25)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertBuilder.Builder(requireActivity())
        builder.setTitle(builder.context.getText(R.string.update_required_title))
        builder.setMessage(builder.context.getText(R.string.update_required_message_body))
        builder.setCancelable(false)
        // A null listener still makes the button appear. Replacing the button view's click
        // listener after show bypasses AlertDialog's default click handling, which would otherwise
        // dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, null)
        val dialog = builder.create()
        // The cancel listener is installed only once the dialog is shown. A cancel first dismisses
        // the dialog, then calls onOkClick. The button calls onOkClick and leaves the notice up.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { viewModel.onOkClick() }
            dialog.setOnCancelListener { shownDialog: DialogInterface ->
                shownDialog.dismiss()
                viewModel.onOkClick()
            }
        }
        return dialog
    }
}
