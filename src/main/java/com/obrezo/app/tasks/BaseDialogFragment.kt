package com.obrezo.app.tasks

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/** A dialog whose content is [contentLayoutId]. */
open class BaseDialogFragment(@LayoutRes contentLayoutId: Int = 0) : DialogFragment(contentLayoutId)
