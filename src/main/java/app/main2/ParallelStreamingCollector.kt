package app.main2

/**
 * Collects parallel streaming detections and hands them to the view model.
 */
class ParallelStreamingCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // Detections are handled one at a time, in emission order; this suspends while collecting.
        viewModel.onParallelStreamingDetectedUseCase.manager.parallelStreamingFlow.collect { detected ->
            viewModel.onParallelStreamingDetected(detected)
        }
    }
}
