/*
 * Reloads by rebuilding schedule items; no other state changes.
 */
package renlerex

internal suspend fun RenleRexViewModel.reload() {
    buildScheduleItems()
}
