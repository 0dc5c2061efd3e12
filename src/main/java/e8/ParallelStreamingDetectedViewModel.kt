package e8

import B9.SharedHandler
import androidx.lifecycle.ViewModel

/** The parallel-streaming notice: either of its actions closes it (playback was already stopped by ParallelStreamingPreventionManager). */
class ParallelStreamingDetectedViewModel : ViewModel() {
    var navigation: SharedHandler? = null

    fun onClose() {
        navigation?.exit()
    }
}
