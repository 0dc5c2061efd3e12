/*
 * Base fragment whose bottom sheet dialogs always open fully expanded.
 */
package ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog

open class SheetDialogFragment : BaseDialogFragment() {
    /**
     * Final, so subclasses cannot drop the expand listener. The cast throws ClassCastException if
     * the base dialog is not a BottomSheetDialog.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(ExpandSheetOnShowListener(dialog as SheetDialog))
        return dialog
    }
}
