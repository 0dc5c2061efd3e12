/*
 * Stores a picked date and loads its shows, unless its normalized form already matches the
 * selection.
 */
package renlerex

import app.mapping.normalizeDate
import org.joda.time.LocalDateTime

internal suspend fun RenleRexViewModel.selectDateTime(selectDate: LocalDateTime) {
    if (selectedDate == null || selectDate.normalizeDate() != selectedDate) {
        selectedDate = selectDate
        loadShowsForDate(selectDate)
    }
}
