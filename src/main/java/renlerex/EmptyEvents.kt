/*
 * Schedule state with no events, carrying the filter source in effect.
 */
package renlerex

data class EmptyEvents(
    val filter: RenleRexFilterSource
) : ScheduleItems()
