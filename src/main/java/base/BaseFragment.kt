package base

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import dialog.ComposeDialogFragment

/** A Compose dialog: [Content] gives its view, [onDialogShown] runs once the dialog is first on screen. */
abstract class BaseFragment : ComposeDialogFragment() {
    private var shown = false

    abstract fun Content(): ComposeView

    open fun onDialogShown() {}

    fun composeView(content: @Composable () -> Unit): ComposeView = createComposeView(content)

    override fun onCreateComposeView(): ComposeView = Content()

    override fun configureDialog() {
        if (!shown) {
            shown = true
            onDialogShown()
        }
    }
}
