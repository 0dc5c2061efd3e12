package app.main2

import app.auth.FlowCollectorAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects registration prompt state updates and delegates them to the view model.
 */
class RegistrationPromptCollector(private val viewModel: MainViewModel) {

    /**
     * Starts collecting registration prompt state changes from the active use case.
     */
    suspend operator fun invoke() {
        // Each prompt state goes to shouldShowRegistrationComponent in emission order; this call
        // suspends while collection continues.
        viewModel.onRegistrationPromptTriggeredUseCase.manager.promptStateFlow.collect(
            FlowCollectorAdapter(FlowCollector { promptState ->
                viewModel.shouldShowRegistrationComponent(promptState)
            }, 8)
        )
    }
}
