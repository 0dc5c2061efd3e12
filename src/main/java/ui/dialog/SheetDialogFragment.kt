package ui.dialog

import android.app.Dialog
import android.os.Bundle
import sheet.BaseDialogFragment
import sheet.SheetDialog

open class SheetDialogFragment : BaseDialogFragment() {
    /**
     * Final so subclasses cannot swap out the dialog and lose the expand-on-show listener.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The cast requires the base dialog to be a SheetDialog, otherwise ClassCastException.
        dialog.setOnShowListener(ExpandSheetOnShowListener(dialog as SheetDialog))
        return dialog
    }
}
