package schedule.events

/**
 * Delegates entirely to buildScheduleItems; nothing else runs on reload.
 */
private suspend fun RenleRexViewModel.reload() {
    buildScheduleItems()
}
