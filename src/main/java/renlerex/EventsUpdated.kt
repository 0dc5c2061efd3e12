/*
 * Schedule state holding an untyped list of updated items.
 */
package renlerex

data class EventsUpdated(val items: List<*>) : ScheduleItems()
