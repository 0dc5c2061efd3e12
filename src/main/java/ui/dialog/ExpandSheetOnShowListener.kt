/*
 * Opens a Material bottom sheet dialog fully expanded when it is shown, instead of leaving it
 * partly collapsed.
 */
package ui.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog

/**
 * Expands the bottom sheet of the dialog as soon as it is shown.
 */
class ExpandSheetOnShowListener(private val dialog: SheetDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The !! throws a NullPointerException if the dialog has no view with the Material bottom
        // sheet id.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
