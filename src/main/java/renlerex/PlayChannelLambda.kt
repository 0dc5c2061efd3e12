/*
 * Plays the show's first channel if it has one, then always rebuilds schedule items.
 */
package renlerex

import app.data.schedule.Show

internal suspend fun RenleRexViewModel.playChannel(show: Show) {
    show.firstChannel?.let {
        playChannelAndExpandPlayerOrHaltUseCase.playChannel(it.id)
    }
    buildScheduleItems()
}
