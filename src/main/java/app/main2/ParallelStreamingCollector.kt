package app.main2

import kotlinx.coroutines.CoroutineScope

/**
 * Collects parallel streaming detections and hands them to the view model.
 */
class ParallelStreamingCollector(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Detections are handled one at a time, in emission order; this suspends while collecting.
        viewModel.onParallelStreamingDetectedUseCase.manager.parallelStreamingFlow.collect { detected ->
            viewModel.onParallelStreamingDetected(detected)
        }
    }
}
