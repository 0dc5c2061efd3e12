/*
 * Hosts the styles screen as a Compose view backed by StylesViewModel. onAttach injects the
 * ViewModel's dependencies before any view callback uses them. onViewCreated then wires the state
 * observer, picks a navigator from the StylesContext argument, reports the screen opening and
 * starts loading, whose results return through uiState.
 */
package app.styles

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.channels.FunctionObserverAdapter
import app.channel3.ChannelFilter
import app.filters.FilterSuccess
import app.filters.FilterUiState
import app.filters.StylesContext
import app.filters.StylesViewModel
import app.logfile.TaggedLogger
import com.bumptech.glide.d_2
import compose.createComposeView
import kotlinx.coroutines.launch
import navigation.ContentNavigator

// Shows the styles screen.
class StylesFragment : Fragment() {
    private val logger = TaggedLogger("StylesFragment")

    // Create the ViewModel.
    private val viewModel: StylesViewModel by viewModels()

    override fun onAttach(context: Context) {
        // Injection happens here so injected members, such as the analytics use case, exist before
        // onViewCreated uses them.
        super.onAttach(context)

        // Retrieve the dependency injection component.
        val injectComponent = d_2.u(this)

        // Initialize the ViewModel's dependencies.
        injectComponent.inject(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set the view.
        return createComposeView {
            StylesScreen(viewModel)
        }
    }

    /**
     * Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
     * recreated view registers a fresh one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listen for state changes.
        viewModel.uiState.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { state: FilterUiState ->
                when (state) {
                    is FilterUiState.Loading -> {
                    }
                    is FilterUiState.Error -> {
                        // The Error state only writes a debug log entry.
                        logger.d("Navigate to problems page")
                    }
                    is FilterSuccess -> {
                        // Each Success value triggers a dispatch with that state's styles.
                        viewModel.dispatch(state.filters.filterIsInstance<ChannelFilter>());
                    }
                }
            }
        );

        // Determine the styles context from the arguments.
        val context =
            arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= 33) {
                    // API 33 and up use the typed overload. Below that, the untyped result is
                    // cast, and a missing key or non-StylesContext value falls back to CHANNELS.
                    args.getSerializable("STYLES_CONTEXT_KEY", StylesContext::class.java)
                } else {
                    args.getSerializable("STYLES_CONTEXT_KEY")
                } as? StylesContext
            } ?: StylesContext.CHANNELS;

        // Pick the navigation for the styles context.
        viewModel.navigation = when (context.ordinal) {
            // The mapping relies on enum declaration order: ordinals 0, 1 and 2 map to navigator
            // arguments 0, 2 and 5, and any further constant throws.
            0 -> ContentNavigator(findNavController(), 0)
            1 -> ContentNavigator(findNavController(), 2)
            2 -> ContentNavigator(findNavController(), 5)
            else -> throw NoWhenBranchMatchedException()
        }

        // Report that the styles screen was opened.
        viewModel.sendScreenOpenedAnalyticsUseCase.trackScreenEvent(
            "Open_Screen",
            "Styles"
        )

        // Load the styles, cancelling any previous load.
        viewModel.mutableUiState.value = FilterUiState.Loading
        // Cancelling first keeps a rerun of onViewCreated from leaving two loads running. Loading
        // is set beforehand so observers see it before any result.
        viewModel.loadJob?.cancel(null)
        // The job runs in viewModelScope, so it follows the ViewModel's lifetime rather than the
        // view's.
        viewModel.loadJob = viewModel.viewModelScope.launch {
            viewModel.loadStyles()
        }
    }
}
