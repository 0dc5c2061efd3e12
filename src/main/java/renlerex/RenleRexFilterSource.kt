package renlerex

/** Which scheduled shows are listed: all of them, the followed ones, or those of one style ([StyleFilter]). */
sealed interface RenleRexFilterSource

data object AllShows : RenleRexFilterSource

data object FollowedShows : RenleRexFilterSource

/** What the schedule lists: the events of the day ([EventsAvailable], [EventsUpdated]) or none ([EmptyEvents]). */
sealed class ScheduleItems
