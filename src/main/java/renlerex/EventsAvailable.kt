/*
 * Schedule state holding an untyped list of available items.
 */
package renlerex

data class EventsAvailable(
    val items: List<*>
) : ScheduleItems()
