package app.main2

import kotlinx.coroutines.CoroutineScope


/**
 * Collects registration prompt state updates and delegates them to the view model.
 */
class RegistrationPromptCollector(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Starts collecting registration prompt state changes from the active use case.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Each prompt state goes to shouldShowRegistrationComponent in emission order; this call
        // suspends while collection continues.
        viewModel.onRegistrationPromptTriggeredUseCase.manager.promptStateFlow.collect { promptState ->
            viewModel.shouldShowRegistrationComponent(promptState)
        }
    }
}
