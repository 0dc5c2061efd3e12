package app.main2

import player.ParallelStreamingPreventionManager

/** Where the main screen hears of parallel streaming: the prevention manager's streaming event. */
class OnParallelStreamingDetectedUseCase(val manager: ParallelStreamingPreventionManager)
