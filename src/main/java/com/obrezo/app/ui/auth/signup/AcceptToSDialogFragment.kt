/*
 * Builds a themed alert dialog with one message and a single positive button that only dismisses
 * it, passing no result back.
 */
package com.obrezo.app.ui.auth.signup

import androidx.fragment.app.DialogFragment as s_2
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

class AcceptToSDialogFragment : s_2() {

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), 2132082692)
        builder.setMessage(getString(2132018100))
        builder.setPositiveButton(2132017891) { dialog, _ -> dialog.dismiss() }
        return builder.create()
    }
}
