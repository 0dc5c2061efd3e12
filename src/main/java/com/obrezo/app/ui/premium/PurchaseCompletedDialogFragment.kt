/*
 * Shows the purchase-completed dialog, which goes back in navigation when its description is
 * tapped.
 */
package com.obrezo.app.ui.premium

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.obrezo.app.R
import com.obrezo.app.databinding.PurchaseCompletedDialogBinding
import viewbinding.viewBinding

class PurchaseCompletedDialogFragment : DialogFragment(R.layout.purchase_completed_dialog) {
    private val binding by viewBinding(PurchaseCompletedDialogBinding::bind)

    // region Lifecycle callbacks

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.description.setOnClickListener {
            // The dialog is left through the nav controller, so the back stack stays in step with
            // what is on screen.
            findNavController().navigateUp()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Taps outside no longer close the dialog, though back still cancels it. The
            // transparent window background leaves only the layout's own drawing visible.
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    // endregion
}
