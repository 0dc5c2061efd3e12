/*
 * Base dialog fragment whose view is a ComposeView provided by the subclass, with a hook that
 * adjusts the dialog once it starts.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

/** A dialog whose content is Compose: [onCreateComposeView] gives its view, [configureDialog] sets the dialog up once shown. */
abstract class ComposeDialogFragment : DialogFragment() {
    abstract fun onCreateComposeView(): ComposeView

    open fun configureDialog() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = onCreateComposeView()

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, when DialogFragment has shown its dialog, so window
        // settings act on the live dialog.
        configureDialog()
    }

    fun createComposeView(content: @Composable () -> Unit) = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view, not with the fragment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }
}
