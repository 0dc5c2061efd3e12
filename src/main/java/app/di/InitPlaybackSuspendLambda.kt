/*
 * Starts a show episode: it clears channel and timers, ends the current play session, then
 * launches playback in the episode's show context with the flag set to true.
 */
package app.di

import app.data.schedule.Episode
import app.data.schedule.Show
import app.playset.PlaySetListener
import player.ShowPlayerContextInfo

suspend fun initPlayback(dependencies: PlaySetListener, show: Show, episode: Episode): Any? {
    dependencies.scheduledEventManager.clearChannelAndTimers()
    dependencies.playSessionTracker.endSession()
    return dependencies.playWithContextUseCase.launchPlayback(ShowPlayerContextInfo(show, episode), true)
}
