package fragments

import androidx.fragment.app.DialogFragment

/** A dialog fragment with its content layout. */
open class BaseDialogFragment(contentLayoutId: Int) : DialogFragment(contentLayoutId)
