package schedule.events

import app.data.schedule.Show

private suspend fun RenleRexViewModel.playChannel(show: Show) {
    // A show without a channel plays nothing, but items are still rebuilt.
    show.firstChannel()?.let {
        playChannelAndExpandPlayerOrHaltUseCase.play(it.id)
    }
    buildScheduleItems()
}
