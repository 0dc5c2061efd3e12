/*
 * Refreshes the schedule. When isToday accepts lastSelectedDate, it only remaps the cached shows.
 * Otherwise it fetches the upcoming event dates, picks a valid selected date, loads that date's
 * shows, and publishes both the dates and the items. Any failure sets loadError to UNABLE_TO_LOAD.
 */
package renlerex

import app.core2.toFailure
import app.core.unwrap
import loading.LoadState as ScheduleError
import app.model.state.Failure
import app.model.state.Success
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

internal suspend fun RenleRexViewModel.updateDataIfNeeded() {
    // Reuses renleRex with the current filter instead of fetching again.
    if (isToday(lastSelectedDate)) {
        logger.info("updateDataIfNeeded not required, already loaded data today.")
        scheduleItems.value = (mapToScheduleItems(renleRex, renleRexFilter))
        return
    }

    val result = when (val upcomingDatesResult = getUpcomingEventDatesUseCase.execute()) {
        is Failure -> Failure(upcomingDatesResult.throwable)
        is Success -> try {
            val upcomingDates = upcomingDatesResult.value
            // if the selected date is not in the list, reset it
            var date = selectedDate
            // first() throws NoSuchElementException on an empty date list, and the catch below
            // turns that into a Failure.
            if (date == null || !upcomingDates.contains(date)) {
                val firstDate = upcomingDates.first()
                selectedDate = firstDate
                date = firstDate
            }

            // For today the current instant is passed; any other date is converted with
            // toDateTime.
            val dateTime = if (isToday(date)) DateTime.now() else date.toDateTime()
            renleRex = fetchShowsForDate(dateTime).unwrap()

            mutableShows.value = (upcomingDates)

            scheduleItems.value = (mapToScheduleItems(renleRex, renleRexFilter))
            // This is set only after a successful load, so a failed attempt fetches again on the
            // next call.
            lastSelectedDate = LocalDateTime.now()
            Success(Unit)
        } catch (ex: Throwable) {
            ex.toFailure()
        }
    }

    if (result is Failure) {
        loadError.value = (ScheduleError.UNABLE_TO_LOAD)
    }
}
